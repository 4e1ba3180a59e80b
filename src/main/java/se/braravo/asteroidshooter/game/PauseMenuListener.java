package se.braravo.asteroidshooter.game;

import game.ui.ScorePanel;

import se.braravo.android.utils.popups.PopupDialogListener;

import app.game.RestorePoint;

/**
 * Pause popup buttons: 0 resumes, 1 saves and quits, 2 ends the game.
 */
public final class PauseMenuListener implements PopupDialogListener {
    public final AsteroidsGame game;
    @Override
    public final void onPopupClosed(PopupResult result, int buttonID) {
        if (buttonID == 0) {
            ScorePanel hud = game.hud;
            hud.pausedLabel.setVisible(false);
            hud.pausedResumeLabel.setVisible(false);
            game.gameContext.mEngineContext.resumeSimulation();
        } else if (buttonID == 1) {
            // Unlock all levels played
            final int levelIndex = game.levelStats.levelIndex;
            // Unlocks the levels up to the reached index, the same as the game over path.
            for (int i = 0; i <= levelIndex; i++) {
                game.gameContext.levelManager.addCompletionAndUnlock(i);
            }

            // Continue the level from this point since simulation already has been paused
            RestorePoint.save(game.mActivity);

            game.endGameAction = AsteroidsGame.EndGameAction.Exit;
            game.gameContext.mEngineController.popPresentState();
        } else if (buttonID == 2) {
            game.gameContext.mEngineContext.resumeSimulation();
            // Resuming lets the next updateSimulation see complete and run game over once.
            game.levelStats.gameOver = true;
        }
    }

    public PauseMenuListener(final AsteroidsGame game) {
        this.game = game;
    }

    @Override
    public final void onPopupOpened() {

    }
}
