/*
 * Splash callback used by beginGame. Once the game splash finishes, it always takes the level at
 * index 0 and stores it as the controller's currentLevel, so later replay and next-level choices
 * start from it. It then starts that level with the given restore point and pushes the game state.
 */
package app.asteroids.screens;

import se.braravo.android.engine.levels.LevelDefinition;
import se.braravo.android.engine.splash.SplashListener;

import app.game.RestorePoint;

public final class FirstLevelSplashListener implements SplashListener {
	public final RestorePoint startInfo;
	public final AsteroidsController controller;

	public FirstLevelSplashListener(AsteroidsController controller, RestorePoint startInfo) {
		this.controller = controller;
		this.startInfo = startInfo;
	}

	@Override
	public void onActionFinished(boolean actionHasCompleted, boolean applyFade) {
		LevelDefinition level = controller.gameContext.levelManager.getLevelDefinitionByIndex(0);
		controller.currentLevel = level;
		controller.gameState.startLevel(level, startInfo);
		controller.pushState(controller.gameState);
	}
}
