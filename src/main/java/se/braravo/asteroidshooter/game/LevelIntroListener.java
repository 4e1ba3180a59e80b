package se.braravo.asteroidshooter.game;

import se.braravo.android.engine.levels.LevelDefinition;
import se.braravo.android.utils.popups.PopupDialogListener;
import se.braravo.asteroidshooter.R;

import app.game.LevelConfig;
import app.game.LevelSettingsValues;

import app.asteroids.world.LevelSelector;
import app.asteroids.world.WorldController;

/**
 * On close, unless continuing, starts music and aligns the selector with stats.levelIndex, then
 * always resumes. After a restore, initializeResources has set levelIndex to config.index, so the
 * two match and the stats reset is skipped.
 */
public final class LevelIntroListener implements PopupDialogListener {
    public final AsteroidsGame game;
    @Override
    public final void onPopupClosed(final PopupResult result, final int buttonID) {
        // A continuing intro skips music and level sync.
        if (!game.levelIntroPopup.continuing) {
            game.mEngineContext.mMusicManager.playMusic(R.raw.music_ambient_space, true);

            WorldController worldController = game.simulation;

            // Select the corresponding level
            LevelSelector config = worldController.levelSelector;
            final int currentLevel = config.index;
            final int levelIndex = worldController.stats.levelIndex;
            if (currentLevel != levelIndex) {
                config.selectLevel(levelIndex);

                // Sync the spawn controller to the selected level
                LevelDefinition level = worldController.levelSelector.currentLevel;
                LevelConfig levelGoals = (LevelConfig) level.getLevelGoals();
                worldController.levelSettings = (LevelSettingsValues) level.getLevelSettings();
                worldController.stats.reset(levelGoals);
                worldController.syncSpawners();
            }
        }

        // Continue simulation
        game.gameContext.mEngineContext.resumeSimulation();
    }

    public LevelIntroListener(final AsteroidsGame game) {
        this.game = game;
    }

    @Override
    public final void onPopupOpened() {

    }
}
