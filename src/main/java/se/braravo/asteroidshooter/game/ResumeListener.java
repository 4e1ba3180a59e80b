/*
 * Resumes the paused simulation whenever its popup closes, whatever the result or button;
 * AsteroidsGame uses it for the upgrade popup it opens after pausing.
 */
package se.braravo.asteroidshooter.game;

import se.braravo.android.utils.popups.PopupDialogListener;

public final class ResumeListener implements PopupDialogListener {
    public final AsteroidsGame game;
    @Override
    public final void onPopupClosed(final PopupResult result, final int buttonID) {
        game.gameContext.mEngineContext.resumeSimulation();
    }

    public ResumeListener(final AsteroidsGame game) {
        this.game = game;
    }

    @Override
    public final void onPopupOpened() {

    }
}
