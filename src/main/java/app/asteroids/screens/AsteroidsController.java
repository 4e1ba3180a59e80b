/*
 * Runs the game's screen flow on top of the engine controller: a loading splash, then loading,
 * menu and game states, with splash transitions between them and an interstitial between levels.
 * onStart shows the loading splash and, on a worker thread, builds the splashes, the game and menu
 * states and a LoadingState. When LoadingState initializes, onStateInitialized switches to the
 * menu, and beginGame later pushes the game for the first level. When the game is left,
 * popPresentState picks replay, next level or return, and interstitialListener finishes that
 * choice if an ad is shown. currentLevel is shared by both, and null means pop back instead of
 * starting a level.
 */
package app.asteroids.screens;

import android.app.Activity;
import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.Toast;

import se.braravo.android.ads.AdManager2;
import se.braravo.android.ads.interstitial.InterstitialUnitListener;
import se.braravo.android.ads.interstitial.InterstitialUnitProxy;
import se.braravo.android.engine.EngineController;
import se.braravo.android.engine.EngineState;
import se.braravo.android.engine.levels.LevelDefinition;
import se.braravo.android.engine.splash.SplashListener;
import se.braravo.android.engine.splash.SplashManager;
import se.braravo.android.utils.dialogs.DialogManager;
import se.braravo.asteroidshooter.R;
import se.braravo.asteroidshooter.game.AsteroidsGame;

import app.consent.ConsentPresentState;
import app.consent.MenuStateListener;
import app.game.GameContext;
import app.game.RestorePoint;
import app.splash.AssetPreloader;
import app.splash.GameSplashScreen;
import app.splash.LoadingSplashScreen;
import app.splash.MenuSplashScreen;

public final class AsteroidsController extends EngineController {
	public GameContext gameContext;
	public AsteroidsGame gameState = null;
	public ConsentPresentState menuState = null;
	public InterstitialUnitProxy interstitialAd;
	public LevelDefinition currentLevel = null;
	public MenuSplashScreen menuSplash;
	public GameSplashScreen gameSplash;
	/**
	 * Finishes what popPresentState handed over when it showed the ad. A null currentLevel pops
	 * the top state, and any other level is started with no restore point and the game state is
	 * pushed again.
	 */
	public InterstitialUnitListener interstitialListener = new InterstitialUnitListener() {
		@Override
		public void onInterstitialClosed() {
			if (currentLevel == null) {
				AsteroidsController.this.popState();
			} else {
				AsteroidsController.this.gameState.startLevel(currentLevel, null);
				AsteroidsController.this.pushState(gameState);
			}
		}
	};
	/**
	 * Only supplies this controller to the menu listener, so menu actions can reach the
	 * controller's state stack and fields.
	 */
	public MenuStateListener menuListener = new MenuStateListener() {
		@Override
		protected AsteroidsController getController() {
			return AsteroidsController.this;
		}
	};

	public AsteroidsController(Activity activity, RelativeLayout guiHolder, RelativeLayout dialogHolder, GameContext gameContext) {
		super(activity, new SplashManager(activity, guiHolder), dialogHolder);

		this.gameContext = gameContext;
	}

	/**
	 * Needs onStart's worker thread to have set menuState, gameSplash and gameState. The menu is
	 * deactivated on the UI thread while the game splash is shown, and FirstLevelSplashListener
	 * starts the level once the splash finishes.
	 */
	public static void beginGame(AsteroidsController controller, RestorePoint startInfo) {
		DeactivateStateRunnable deactivateRunnable = new DeactivateStateRunnable(controller);
		controller.mActivity.runOnUiThread(deactivateRunnable);

		controller.setSplash(controller.gameSplash);
		controller.showSplash(0.0, 0.0, new FirstLevelSplashListener(controller, startInfo));
	}

	/**
	 * Builds a new state for one of three known classes and returns null for any other class.
	 * createUIElements is posted to the UI thread, so it may not have run yet when this method
	 * returns.
	 */
	public final EngineState createState(Class<? extends EngineState> stateClass) {
		EngineState state = null;
		if (stateClass == ConsentPresentState.class) {
			state = new ConsentPresentState(mActivity, this, menuListener, gameContext);
		} else if (stateClass == AsteroidsGame.class) {
			state = new AsteroidsGame(mActivity, gameContext);
		} else if (stateClass == LoadingState.class) {
			state = new LoadingState(mActivity);
		}

		if (state != null) {
			mActivity.runOnUiThread(new CreateUiRunnable(state));
		}

		return state;
	}

	@Override
	public void onStart() {
		// Pauses 200 ms before the first splash, and an interrupt is ignored.
		try {
			Thread.sleep(200);
		} catch (Exception ignored) {
		}

		try {
			setSplash(new LoadingSplashScreen(this.mActivity));

			// The callback only starts a worker thread, so the heavy preloading below runs off the
			// thread that reports the splash as finished.
			showSplash(0.0, 2.0, new SplashListener() {
				@Override
				public void onActionFinished(boolean actionHasCompleted, boolean applyFade) {
					Thread thread = new Thread(new Runnable() {
						@Override
						public void run() {
							// Constructed only for its side effects, and the instance is
							// discarded.
							new AssetPreloader(mActivity);

							menuSplash = new MenuSplashScreen(mActivity);
							gameSplash = new GameSplashScreen(mActivity);

							// Both states must exist before LoadingState is set, because
							// onStateInitialized compares against gameState and menuState and then
							// switches to menuState.
							gameState = (AsteroidsGame) createState(AsteroidsGame.class);
							menuState = (ConsentPresentState) createState(ConsentPresentState.class);

							gameContext.mEngineContext.mSoundManager.enableSounds(gameContext.settings.playSounds);
							gameContext.mEngineContext.mMusicManager.enableMusic(gameContext.settings.playMusic);

							gameContext.mEngineContext.mMusicManager.setVolume(0.4f);

							LoadingState loadState = (LoadingState) AsteroidsController.this.createState(LoadingState.class);
							setState(loadState);

							// Until this UI-thread task runs, interstitialAd stays null and
							// popPresentState skips the ad.
							AsteroidsController.this.mActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									interstitialAd = AdManager2.getInstance().createInterstitialAd(
											AsteroidsController.this.mActivity,
											"YOUR_INTERSTITIAL_AD_UNIT_ID",
											20.0,
											20.0,
											3600.0);
								}
							});
						}
					});
					thread.start();
				}
			});
		} catch (Exception ignored) {
		}
	}

	@Override
	public void onSettingsChanged() {
		gameContext.mEngineContext.mSoundManager.enableSounds(gameContext.settings.playSounds);
		gameContext.mEngineContext.mMusicManager.enableMusic(gameContext.settings.playMusic);
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public void onStateFailed(EngineState engineState) {
		// A failure of the game state shows the level-load error, and a failure of any other state
		// shows the general state-load error.
		if (engineState == gameState) {
			this.mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(AsteroidsController.this.mActivity, R.string.ingame_error_load_level, Toast.LENGTH_LONG).show();
				}
			});
		} else {
			this.mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(AsteroidsController.this.mActivity, R.string.ingame_error_load_state, Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	@Override
	public boolean handleBackPressed() {
		return false;
	}

	@Override
	public void onStateInitialized(EngineState engineState) {
		// After the menu splash hides, the main menu dialog is pushed only if it isn't already
		// open and a dialog manager exists, so it is never stacked twice. LoadingState gets no
		// splash handling here; it just hands over to the menu, whose own initialization hides the
		// splash.
		if (engineState == gameState) {
			hideSplash(new SplashListener() {
				@Override
				public void onActionFinished(boolean actionHasCompleted, boolean applyFade) {
					gameState.onStateActivated();
				}
			});
		} else if (engineState == menuState) {
			hideSplash(new SplashListener() {
				@Override
				public void onActionFinished(boolean actionHasCompleted, boolean applyFade) {
					ConsentPresentState menuState = AsteroidsController.this.menuState;
					boolean dialogIsOpen = menuState.mainMenu.isOpen();
					if (!dialogIsOpen) {
						DialogManager dialogManager = menuState.engineController.getDialogManager();
						if (dialogManager != null) {
							dialogManager.pushDialog(menuState.mainMenu);
						}
					}
					AsteroidsController.this.menuState.onStateActivated();
				}
			});
		} else if (engineState instanceof LoadingState) {
			setState(menuState);
		}
	}

	@Override
	public void popPresentState() {
		// The top state is told it is deactivating before the transition splash starts.
		if (this.getTopState() != null) {
			this.getTopState().onStateDeactivating();
		}

		double delay;
		SplashListener splashListener;
		// The menu gets its own splash after 0.25 s before popping. Any other top state uses the
		// game splash with no delay.
		if (this.getTopState() == menuState) {
			delay = 0.25;
			setSplash(menuSplash);

			splashListener = new SplashListener() {
				@Override
				public void onActionFinished(boolean actionHasCompleted, boolean applyFade) {
					AsteroidsController.this.popState();
				}
			};
		} else {
			delay = 0;
			setSplash(gameSplash);

			splashListener = new SplashListener() {
				@Override
				public void onActionFinished(boolean actionHasCompleted, boolean applyFade) {
					// The top state is checked again because it can change while the splash is
					// showing.
					if (AsteroidsController.this.getTopState() == gameState) {
						// A completed level pops straight away, with no level choice and no
						// interstitial.
						if (gameState.levelCompleted) {
							AsteroidsController.this.popState();
						} else {
							AsteroidsGame.EndGameAction endAction = gameState.endGameAction;
							// Replay keeps currentLevel, so the same level restarts. PlayNext
							// moves to the next level, or to null if there is none or it is
							// locked. Any other action sets null. For example, PlayNext on a level
							// whose successor is locked gives null, so the game is popped.
							if (endAction == AsteroidsGame.EndGameAction.Replay) {
								// nothing
							} else if (endAction == AsteroidsGame.EndGameAction.PlayNext) {
								currentLevel = gameContext.levelManager.getNextLevel(currentLevel);
								if (currentLevel != null && currentLevel.isLocked()) {
									currentLevel = null;
								}
							} else {
								currentLevel = null;
							}

							// The ad is used only once it is created and ready. Then
							// interstitialListener does the start or pop; otherwise it is done
							// here at once.
							boolean interstitialShown = false;
							if (interstitialAd != null && interstitialAd.isReadyToShow()) {
								interstitialShown = true;
								interstitialAd.show(interstitialListener);
							}

							if (!interstitialShown) {
								if (currentLevel == null) {
									AsteroidsController.this.popState();
								} else {
									AsteroidsController.this.gameState.startLevel(currentLevel, null);
									AsteroidsController.this.pushState(AsteroidsController.this.gameState);
								}
							}
						}
					} else {
						AsteroidsController.this.popState();
					}
				}
			};
		}

		showSplash(delay, 0, splashListener);
	}
}
