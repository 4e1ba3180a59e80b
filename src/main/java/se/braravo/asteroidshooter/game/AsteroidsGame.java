/*
 * Runs one play session of the asteroid shooter as an engine state. It builds the popups, the
 * level scene, the player ship, the HUD and the touch controls. Each frame it turns touches into
 * control flags, advances timers, checks level goals, spawns asteroids and enemies, and finally
 * ends the game. startLevel must run before initializeResources, because the latter reads the
 * levelStats, restorePoint and level selection that startLevel sets. The world, ship, HUD and
 * joypad are handed the same LevelStats and CellFlags objects, so frame updates reach them
 * directly, and updateGUI redraws only labels whose values changed. Popups pause the simulation,
 * and the listener classes resume it or pop the state when they close.
 */
package se.braravo.asteroidshooter.game;

import android.app.Activity;

import app.dialogs.BoostPopup;
import app.dialogs.ExtraShipPopup;
import app.dialogs.NextGamePopup;
import app.dialogs.PausedPopup;
import app.dialogs.ResultsPopup;
import effects.LargeParticleSystemFactory;
import app.core2.ParticleSystemProvider;
import effects.SmallParticleSystemFactory;
import emitters.MediumParticleSystemFactory;
import app.entities.EnemyNodeFactory;
import app.entities.PlayerShip;
import app.entities.PlayerStats;
import elvonex.SparksSystemFactory;
import app.game.GameContext;
import app.game.GameSettings;
import app.game.GameStatistics;
import app.game.LevelConfig;
import app.game.LevelSettingsValues;
import app.game.RestorePoint;
import app.particles.BlastWaveFactory;
import app.particles.BlastWaveSystem;
import app.particles.ExhaustParticles;
import app.particles.ExplosionResidueFactory;
import app.engine.EngineHelper;
import game.ui.JoypadPanel;
import game.ui.ScorePanel;
import app.asteroids.world.CellFlags;
import app.asteroids.world.GameEventSink;
import app.asteroids.world.GameListener;
import app.asteroids.world.LevelGoals2;
import app.asteroids.world.LevelPropertyFactory;
import app.asteroids.world.LevelSelector;
import app.asteroids.world.LevelStats;
import app.asteroids.world.ScreenBounds;
import app.asteroids.world.ImageSlot;
import app.asteroids.world.WorldController;

import java.io.FileOutputStream;
import java.io.IOException;

import se.braravo.android.ads.AdManager2;
import se.braravo.android.ads.interstitial.InterstitialUnitListener;
import se.braravo.android.ads.interstitial.InterstitialUnitProxy;
import se.braravo.android.core.math.RandomGenerator;
import se.braravo.android.core.math.Vector2f;
import se.braravo.android.engine.Camera;
import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.EngineState;
import se.braravo.android.engine.EngineStateParameterLoader;
import se.braravo.android.engine.geometry.Geometry2;
import se.braravo.android.engine.gui.GUIControl;
import se.braravo.android.engine.gui.GUIHealthBar;
import se.braravo.android.engine.gui.GUILabel;
import se.braravo.android.engine.input.InputPointerSet;
import se.braravo.android.engine.levels.LevelDefinition;
import se.braravo.android.engine.particles.ParticleSystemGeometry;
import se.braravo.android.engine.physics.PhysicsParameters;
import se.braravo.android.engine.scene.SceneBuilder;
import se.braravo.android.engine.scene.SceneNode;
import se.braravo.android.engine.scenenodes.ParallaxBackgroundFactory;
import se.braravo.android.engine.text.FloatingText;
import se.braravo.android.engine.textures.Texture;
import se.braravo.android.gameservices2.GameServiceManager;
import se.braravo.android.utils.popups.PopupDialogListener;
import se.braravo.asteroidshooter.R;

/**
 * The state keeps the references that several collaborators share. Because the ship, world, HUD
 * and joypad are handed objects such as levelStats and inputFlags by reference, replacing one of
 * these fields after initializeResources leaves those collaborators holding the old object.
 */
public final class AsteroidsGame extends EngineState {

	/**
	 * Builds each popup once per state, against mActivity and gameContext. The boost popup comes
	 * from the popup factory, and the cast only holds if that factory returns a BoostPopup for
	 * BoostPopup.class.
	 */
	@Override
	public final void createUIElements() {
		pauseMenu = new PausedPopup(mActivity, gameContext);
		levelEndPopup = new ResultsPopup(mActivity, gameContext);
		levelIntroPopup = new NextGamePopup(mActivity, gameContext);
		boostPopup = (BoostPopup) gameContext.popupFactory.createPopup(BoostPopup.class, true);
		extraShipPopup = new ExtraShipPopup(mActivity, gameContext);
		
		// updateSimulation checks interstitialAd for null before calling showInterstitialAd, so a
		// missing ad unit only means no ad is shown between levels.
		interstitialAd = AdManager2.getInstance().createInterstitialAd(mActivity,
				"ca-app-pub-0000000000000000/0000000000", 20.0, 20.0, 3600.0);
	}
	
	// We should allocated all resources here
	@Override
	public final boolean initializeResources() {
		// Set a default background
        mEngineContext.setBackgroundFromDrawableFilename(mActivity, null);

        // Setup the view to use the created views
        mEngineContext.mScene.mWorldCamera.setOrthographicView(mEngineContext.mViewWidthScaled,
				mEngineContext.mViewHeightScaled, 0.0f, 400.0f);
        // The camera sits 200 units from the origin on z and sees a depth range of 0 to 400, so
        // the z = 0 plane where the ship is placed lies in the middle of that range.
        mEngineContext.mScene.mWorldCamera.setPosition(0, 0, 200.0f);
        mEngineContext.mScene.mWorldCamera.setRotation(0, 180.0f, 0);

        // The same ScreenBounds instance goes to both the WorldController and the player ship, so
        // both work from the scaled view size.
        final ScreenBounds screenBounds = new ScreenBounds(mEngineContext.mViewWidthScaled,
        												   mEngineContext.mViewHeightScaled);

        // The controller is created before the level loads so that it can become the ship's
        // listener. Its stats, settings and listeners are filled in further down, and only on the
        // path where the level file loads.
        simulation = new WorldController(mActivity, gameContext, mEngineContext, screenBounds, levelSelector);

		// Setup background
        mEngineContext.setBackgroundFromDrawableFilename(mActivity, "background");
		
		//------------------------------------------------------------------------------
		// Create necessary particle effects
		//------------------------------------------------------------------------------
		final LevelDefinition levelDefinition = levelSelector.currentLevel;
		// These particle pools are filled once here, and effects needed during play come from them
		// instead of being created on the fly. The bomb handler in updateSimulation, for example,
		// allocates its blast wave from a pool and skips the launch when none is free.
		mEngineContext.mParticleSystemManager.generateSystems(new SmallParticleSystemFactory(mEngineContext, 25), 50);
		mEngineContext.mParticleSystemManager.generateSystems(new BlastWaveFactory(mEngineContext), 5);
		mEngineContext.mParticleSystemManager.generateSystems(new LargeParticleSystemFactory(mEngineContext, 300), 30);
		mEngineContext.mParticleSystemManager.generateSystems(new SparksSystemFactory(mEngineContext), 5);
		mEngineContext.mParticleSystemManager.generateSystems(new ParticleSystemProvider(mEngineContext, 200), 100);
		mEngineContext.mParticleSystemManager.generateSystems(new MediumParticleSystemFactory(mEngineContext, 200), 20);
		mEngineContext.mParticleSystemManager.generateSystems(new ExplosionResidueFactory(mEngineContext), 100);

		// result stays true only when the level XML loads and nothing throws. The HUD and touch
		// controls are built only then, while the restore block further down runs whatever the
		// outcome.
		boolean result = true;
		try {
			//---------------------------------------------------------------------------------------------
			// Create the game world
			//---------------------------------------------------------------------------------------------
			String levelFile = levelDefinition.getLevelFile();
			// A level definition that names no file falls back to the first level's XML.
			if (levelFile == null)
				levelFile = "levels/level_001.xml";
			
			// Setup EnemyNodes
			final EnemyNodeFactory enemyFactory = new EnemyNodeFactory(mEngineContext);
			
			// Load the level
			final SceneBuilder sceneBuilder = new SceneBuilder(mEngineContext);
	        // The factories must be registered before loadLevelFromXMLStream, so that the node and
	        // property types named in the XML can be built while it parses.
	        sceneBuilder.registerNodeFactory(new ParallaxBackgroundFactory(0, "parallaxtexture.vert", "parallaxtexture.frag"));
	        sceneBuilder.registerPropertyFactory(new LevelPropertyFactory());

			// A missing asset makes open throw, which lands in the catch below and sets result to
			// false.
			if (sceneBuilder.loadLevelFromXMLStream(mActivity.getAssets().open(levelFile))) {
				// Setup the scene
				mEngineContext.mSceneParameters.setSceneBounds(
						-mEngineContext.mViewWidthScaled * 0.5f - 200.0f,
						-mEngineContext.mViewHeightScaled * 0.5f - 200.0f,
						-100.0f,
						mEngineContext.mViewWidthScaled * 0.5f + 200.0f,
						mEngineContext.mViewHeightScaled * 0.5f + 200.0f,
						100.0f);

				// With both flags on, projectiles that leave those bounds are removed and other
				// nodes are checked for leaving them.
				mEngineContext.mSceneParameters.setDestroyOutOfBoundProjectiles(true);
				mEngineContext.mSceneParameters.setDetectOutOfBoundsNodes(true);
				
				// Setup players ship
				playerShip = (PlayerShip) enemyFactory.createNode("PlayerShip", null, mEngineContext);
				// When the factory builds no ship, none of the wiring below happens and
				// world.player is later set to null.
				if (playerShip != null) {
					playerShip.setPosition(0.0f, 0.0f, 0.0f);
					mEngineContext.mNodeManager.addNode(playerShip);

					// Setup the ship to use the parameters above
					playerShip.controls = inputFlags;
					// The ship receives this state's inputFlags and the playerStats inside
					// levelStats by reference, so flags marked in updateSimulation and stat
					// changes reach it without any copying.
					playerShip.playerData = levelStats.playerStats;
					playerShip.screenBounds = screenBounds;
					// The ship reports its events to the WorldController through this listener.
					playerShip.listener = simulation;

					//--------------------------------------------------------------------------------------------------------
					// Setup player ships exhaust effect
					//--------------------------------------------------------------------------------------------------------
					ExhaustParticles particleSystem = new ExhaustParticles(200);
					// The exhaust is kept only when its texture exists and its geometry registers
					// as private geometry. Any failure leaves playerShip.exhaust null, so code
					// that uses the exhaust has to allow for null.
					Texture texture = mEngineContext.mTextureManager.getTexture("particle_explosion");
					if (texture != null) {
						Geometry2 geometry = new ParticleSystemGeometry(particleSystem, "rocketburn",
								"rocketburn.vert", "rocketburn.frag");
						geometry.addTexture(texture);
						particleSystem.setGeometry(geometry);
						if (mEngineContext.mGeometryManager.addPrivateGeometry(geometry)) {
							particleSystem.setRenderLayer(2);
						} else {
							particleSystem = null;
						}
					} else {
						particleSystem = null;
					}
					// The system is added hidden and without updates, and afterwards it is reached
					// only through playerShip.exhaust.
					if (particleSystem != null) {
						particleSystem.setVisible(false);
						particleSystem.setReceivesUpdates(false);

						mEngineContext.mNodeManager.addNode(particleSystem);
					}
					playerShip.exhaust = particleSystem;
				}

				//----------------------------------------------------------------------
				// Initialize remaining files for this level
				//----------------------------------------------------------------------

				// Setup different level parameters and create spawners from them
				WorldController world = simulation;
				// Stats, level settings and listeners are assigned before syncSpawners because the
				// spawners are built from these level parameters. The flags that follow clear any
				// game-over or pending-ad state left from a previous run.
				world.stats = levelStats;
				world.levelSettings = (LevelSettingsValues) levelDefinition.getLevelSettings();
				world.gameListener = gameListener;
				world.player = playerShip;
				world.listener = eventSink;
				world.syncSpawners();
				world.ended = false;
				world.adPending = false;
				world.adDelay = 0.0;
				// spawnTimer drops by tDelta each frame and a spawn is attempted once it goes
				// below zero, so the first attempt comes about one second into play.
				world.spawnTimer = 1.0;

				// Reset the controls
				inputFlags.reset();
			} else {
				result = false;
			}
		} catch (Exception e) {
			// Any exception here, including a missing asset or a failed cast of the level
			// settings, turns into a false result after its stack trace is printed.
			result = false;
			e.printStackTrace();
		}

		// Finalize the scene
		if (result) {
			//---------------------------------------------------------------------------------------------
			// Create the GUI
			//---------------------------------------------------------------------------------------------

			// Setup and add heads-up display
			hud = new ScorePanel(mActivity, mEngineContext, levelStats, mEngineContext.mViewWidthScaled, mEngineContext.mViewHeightScaled, gameContext, hudHost, levelSelector);
			// The HUD goes into the overlay with hudHost as its callback target; its pause,
			// upgrade and level-intro buttons lead back to the anonymous HudListener defined in
			// the initializer block.
			mEngineContext.mOverlay.addChild(hud);

			// Setup and add touch controls
			touchControls = new JoypadPanel(mActivity, mEngineContext,
								mEngineContext.mViewWidthScaled, mEngineContext.mViewHeightScaled,
								inputFlags, levelStats);
			mEngineContext.mOverlay.addChild(touchControls);

			// Show button backgrounds if required
			touchControls.setButtonsVisible(!gameContext.settings.hideButtonBackgrounds);
			touchControls.setButtonsDimmed(gameContext.settings.transparentButtons);

			// Fixed controls map to mode 1, dynamic to mode 0 and point to mode 2, checked in that
			// order. When none of the three settings is set, controlMode keeps its previous value.
			// onGameSettingsChanged repeats this mapping, and mode 0 is the only mode that drives
			// the virtual joystick in updateSimulation.
			if (touchControls != null) {
				GameSettings settings = gameContext.settings;
				if (settings.useFixedControls)
					touchControls.controlMode = 1;
				else if (settings.useDynamicControls)
					touchControls.controlMode = 0;
				else if (settings.usePointControls)
					touchControls.controlMode = 2;
			}
		}

		// Restore the saved progress if there is one
		final RestorePoint savePoint = restorePoint;
		// A saved session is replayed onto the freshly built world: the saved level is selected,
		// the stats are reset for its goals, the spawners are rebuilt, and then the upgrades,
		// inventory and counters are copied in. Because the copies come after stats.reset, the
		// saved values are the ones that remain.
		if (savePoint != null) {
			WorldController world = simulation;
			world.levelSelector.selectLevel(savePoint.levelIndex);
			LevelDefinition level = world.levelSelector.currentLevel;
			LevelConfig levelGoals = (LevelConfig) level.getLevelGoals();
			world.levelSettings = (LevelSettingsValues) level.getLevelSettings();
			world.stats.reset(levelGoals);
			// Setting stats.levelIndex to the selector index makes the two equal, so
			// LevelIntroListener sees nothing to resync and skips a second stats reset that would
			// wipe the restored counters.
			world.stats.levelIndex = world.levelSelector.index;
			world.syncSpawners();

			LevelStats stats = world.stats;
			// refreshStats runs after each of the three levels is set, in this order: power,
			// fire rate, bullet speed.
			stats.playerStats.spareLevel = savePoint.uniqueShipPropertiesId;
			stats.playerStats.powerLevel = savePoint.powerLevel;
			stats.playerStats.refreshStats();
			stats.playerStats.cooldownLevel = savePoint.cannonSpeedLevel;
			stats.playerStats.refreshStats();
			stats.playerStats.bulletSpeedLevel = savePoint.bulletSpeedLevel;
			stats.playerStats.refreshStats();
			PlayerStats playerStats = stats.playerStats;
			// The inventory counts are copied as saved, with no range checks.
			playerStats.lives = savePoint.numShips;
			playerStats.bombCount = savePoint.numBlastWaves;
			playerStats.shieldCount = savePoint.numShields;
			playerStats.shieldTimer = savePoint.shieldTimer;
			playerStats.shieldStrength = savePoint.shieldStrength;
			int weaponType = savePoint.weaponLevel;
			// Only weapon levels 0 to 3 are accepted. A saved value of 4, for example, is ignored
			// and the level stays at whatever the reset left.
			if (weaponType >= 0 && weaponType < 4) {
				playerStats.weaponLevel = weaponType;
			}
			stats.score = savePoint.score;
			stats.presentTime = savePoint.presentTime;
			stats.totalTime = savePoint.totalTime;
			stats.presentCoins = savePoint.presentCoins;
			stats.totalCoins = savePoint.totalCoins;
			stats.presentAsteroids = savePoint.presentAsteroids;
			stats.totalAsteroids = savePoint.totalAsteroids;
			stats.presentEnemies = savePoint.presentEnemies;
			stats.totalEnemies = savePoint.totalEnemies;
			stats.presentSwarmers = savePoint.presentSwarmers;
			stats.totalSwarmers = savePoint.totalSwarmers;
			stats.presentKamikazes = savePoint.presentKamikazes;
			stats.totalKamikazes = savePoint.totalKamikazes;
			stats.presentBombers = savePoint.presentBombers;
			stats.totalBombers = savePoint.totalBombers;
			stats.presentBosses = savePoint.presentBosses;
			stats.totalBosses = savePoint.totalBosses;
			stats.presentCargoShips = savePoint.presentCargoShips;
			stats.totalCargoShips = savePoint.totalCargoShips;
			stats.levelCompletion = savePoint.levelCompletion;
			stats.completionCounter = savePoint.completionCounter;
			stats.completionGoalSum = savePoint.completionGoalSum;
			// Clearing the field means a later initializeResources call will not apply the same
			// save again.
			restorePoint = null;

			// Mark the restore point file as used
			FileOutputStream stream = null;
			try {
				// Mode 0 opens the file privately and replaces its contents, so the file ends up
				// holding the single byte 1, which marks the save as used. An IOException is
				// swallowed after the stream is closed, while any other Throwable closes the
				// stream and is rethrown.
				stream = mActivity.openFileOutput("RESTORE_POINT", 0);
				stream.write(1);
				stream.close();
			} catch (IOException e) {
				if (stream != null) {
					try {
						stream.close();
					} catch (Exception ignored) {
					}
				}
			} catch (Throwable e) {
				if (stream != null) {
					try {
						stream.close();
					} catch (Exception ignored) {
					}
				}
				throw e;
			}
		}

		// Returns the load outcome only; the restore block does not change it.
		return result;
	}

	@Override
	public final void onGameSettingsChanged() {
		// Applies the same control-mode mapping as initializeResources. Auto-fire is cancelled
		// because only point controls turn it on, and leaving it set could keep the ship firing
		// after a switch to another mode.
		if (touchControls != null) {
			GameSettings settings = gameContext.settings;
			if (settings.useFixedControls)
				touchControls.controlMode = 1;
			else if (settings.useDynamicControls)
				touchControls.controlMode = 0;
			else if (settings.usePointControls)
				touchControls.controlMode = 2;
			
			// Cancel any autofire
			if (playerShip != null)
				playerShip.autoFire = false;
		}
		
		// Music starts only when enabled and not already playing, so reapplying settings does not
		// restart the current track.
		if (gameContext.settings.playMusic) {
			if (!mEngineContext.mMusicManager.isPlaying())
				mEngineContext.mMusicManager.playMusic(R.raw.music_ambient_space, true);
		}
		
		touchControls.setButtonsVisible(!gameContext.settings.hideButtonBackgrounds);
		touchControls.setButtonsDimmed(gameContext.settings.transparentButtons);
	}

	@Override
	public final void loadGameSettings() {
	}

	/**
	 * The per-frame game logic runs in a fixed order: touch input, joystick direction, level
	 * timers, end checks, the goal announcer, level advance, the pending ad, spawning or the
	 * one-time game-over sequence, and finally bombs and shields. Nothing runs until
	 * initializeResources has set simulation, and releaseResources clears it again.
	 */
	@Override
	public final void updateSimulation(double tDelta) {
		// Verify that the scene has been initialized
		if (simulation != null) {
			// Reset the touch controls
			JoypadPanel controls = touchControls;
			// Each frame starts from released buttons and cleared flags. Texture state 1 is used
			// for pressed and state 2 for disabled, so a control reads as held only if a pointer
			// lands on it during this frame.
			controls.throttleButton.setTextureState(0);
			GUIControl bombButton = controls.bombButton;
			bombButton.setTextureState(bombButton.isEnabled() ? 0 : 2);
			GUIControl shieldButton = controls.shieldButton;
			shieldButton.setTextureState(shieldButton.isEnabled() ? 0 : 2);
			controls.inputFlags.reset();
			// In joystick mode, pressed is cleared here and set again only when the pointer that
			// owns the joystick is seen below. Otherwise the joystick pass further down releases
			// the stick.
			if (controls.controlMode == 0) {
				controls.joystick.pressed = false;
			}

			final boolean usePointControls = gameContext.settings.usePointControls;

			// Check for any points that was activated
			InputPointerSet activePointers = mEngineContext.mInputManager.getPointers(pointers);
			pointers = activePointers;
			if (activePointers != null) {
				// Cycle through available touches. If a pointer is not an active control then use it as a manual fire point
				final int numPointers = activePointers.getNumPointers();
				if (numPointers > 0) {
					for (int i = 0; i < numPointers; ++i) {
						final Vector2f position = pointers.getPointerPos(i);
						final float x = position.x;
						final float y = position.y;

						// Only use the pointer if it's not an active control
						if (y > 120.0f && (y < mEngineContext.mViewHeightScaled - 120
											|| x < 445.0f
											|| x > 1445.0f)) {
							JoypadPanel panel = touchControls;
							int pointerId = pointers.getPointerId(i);
							boolean onControl;
							// One pointer can hit several buttons, and each hit marks its own
							// flag: 1 for throttle, 2 for bomb, 3 for shield. A disabled bomb or
							// shield button marks nothing, but it still sets onControl, so that
							// touch neither steers nor fires.
							if (panel.throttleButton.isInside(x, y)) {
								panel.throttleButton.setTextureState(1);
								panel.inputFlags.mark(1);
								onControl = true;
							} else {
								onControl = false;
							}
							if (panel.bombButton.isInside(x, y)) {
								if (panel.bombButton.isEnabled()) {
									panel.bombButton.setTextureState(1);
									panel.inputFlags.mark(2);
								}
								onControl = true;
							}
							if (panel.shieldButton.isInside(x, y)) {
								if (panel.shieldButton.isEnabled()) {
									panel.shieldButton.setTextureState(1);
									panel.inputFlags.mark(3);
								}
								onControl = true;
							}

							// Let the virtual joystick track the pointer
							if (!onControl && panel.controlMode == 0) {
								ImageSlot joystick = panel.joystick;
								int activeId = joystick.pointerId;
								if (pointerId == activeId || activeId == -1) {
									if (activeId == -1) {
										if (x > 0.0f && x < joystick.areaWidth && y > 0.0f && y < joystick.areaHeight) {
											joystick.pointerId = pointerId;
											joystick.pressed = true;
											joystick.baseX = x;
											joystick.baseY = y;
											joystick.knobX = x;
											joystick.knobY = y;
											GUIControl baseImage = joystick.baseImage;
											if (baseImage != null) {
												baseImage.setVisible(true);
												joystick.baseImage.setPosition(joystick.baseX, joystick.baseY);
											}
											GUIControl knobImage = joystick.knobImage;
											if (knobImage != null) {
												knobImage.setVisible(true);
												joystick.knobImage.setPosition(joystick.baseX, joystick.baseY);
											}
										}
									} else {
										joystick.pressed = true;
										joystick.knobX = x;
										joystick.knobY = y;
									}
								}
							}

							// Every pointer that is not on a button marks flag 0, even one that is
							// steering the joystick. With point controls it also sets the ship's
							// auto-fire target.
							if (!onControl) {
								if (usePointControls) {
									final Camera camera = gameContext.mEngineContext.mScene.mWorldCamera;
									float[] cameraPosition = camera.mPosition.data;
									// Screen y grows downward and world y grows upward, hence the
									// sign flip. With the camera at the origin and half sizes 640
									// by 360, a touch at (640, 360) maps to world (0, 0) and a
									// touch at (0, 0) maps to (-640, 360).
									float worldX = cameraPosition[0] - camera.mOrthoHalfWidth + x;
									float worldY = -y + camera.mOrthoHalfHeight + cameraPosition[1];
									
									if (playerShip != null) {
										playerShip.autoFire = true;
										playerShip.targetX = worldX;
										playerShip.targetY = worldY;
									}
								}

								inputFlags.mark(0);
							}
						}
					}
				}
				else if (usePointControls) {
					// Lifting every finger in point-control mode stops auto-fire. With at least
					// one pointer down, the target is simply kept.
					playerShip.autoFire = false;
				}
			}

			// Update the joystick direction
			JoypadPanel panel = touchControls;
			// A held joystick whose pointer was not seen this frame is released and its images are
			// hidden. While it is held, flag 0 is marked and the knob offset from the base becomes
			// the steering direction and thrust.
			if (panel.controlMode == 0) {
				ImageSlot joystick = panel.joystick;
				CellFlags flags = panel.inputFlags;
				if (joystick.pointerId != -1) {
					if (!joystick.pressed) {
						joystick.pointerId = -1;
						GUIControl baseImage = joystick.baseImage;
						if (baseImage != null) {
							baseImage.setVisible(false);
						}
						GUIControl knobImage = joystick.knobImage;
						if (knobImage != null) {
							knobImage.setVisible(false);
						}
					} else {
						GUIControl baseImage = joystick.baseImage;
						if (baseImage != null) {
							baseImage.setPosition(joystick.baseX - baseImage.getWidth() * 0.5f,
									joystick.baseY - joystick.baseImage.getHeight() * 0.5f);
						}
						GUIControl knobImage = joystick.knobImage;
						if (knobImage != null) {
							knobImage.setPosition(joystick.knobX, joystick.knobY);
						}
						flags.mark(0);
						// The offset is normalised only when its squared length is above 1. Below
						// that, length stays squared and the steering test that follows fails
						// anyway.
						float dx = joystick.knobX - joystick.baseX;
						float dy = joystick.knobY - joystick.baseY;
						float length = dy * dy + dx * dx;
						if (length > 1.0f) {
							length = (float) Math.sqrt(length);
							dx /= length;
							dy /= length;
						}
						// Steering starts only past 10 units of knob travel. With the knob 30
						// units right of the base and 40 up (dy = -40), length is 50, dx is 0.6
						// and directionY is 0.8.
						if (length > 10.0f) {
							flags.steering = true;
							float directionY = -dy;
							flags.directionX = dx;
							flags.directionY = directionY;
							if (dx < -1.0f) {
								flags.directionX = -1.0f;
							}
							if (flags.directionX > 1.0f) {
								flags.directionX = 1.0f;
							}
							if (directionY < -1.0f) {
								flags.directionY = -1.0f;
							}
							if (flags.directionY > 1.0f) {
								flags.directionY = 1.0f;
							}
							// Thrust is the knob travel over maxRadius, held between 0.25 and 1.
							// With maxRadius 100, travel of 50 gives 0.5 and travel of 15 gives
							// 0.25.
							if ((flags.thrust = Math.max(length / joystick.maxRadius, 0.25f)) < 0.0f) {
								flags.thrust = 0.0f;
							}
							if (flags.thrust > 1.0f) {
								flags.thrust = 1.0f;
							}
						}
					}
				}
			}

			//--------------------------------------------------------------------------------------
			// Update level timer
			//--------------------------------------------------------------------------------------
			WorldController world = simulation;
			LevelStats stats = world.stats;
			// totalTime spans the whole run, while presentTime is the clock checked against the
			// level deadline.
			stats.totalTime += tDelta;
			double timeSinceStart = stats.presentTime += tDelta;

			//--------------------------------------------------------------------------------------
			// Check for level complete actions
			//--------------------------------------------------------------------------------------
			// Exit on time limit
			double timeLimit = stats.levelConfig.deadline;
			// A deadline of zero or less means the level has no time limit. With a deadline of
			// 120, the game ends on the first frame after presentTime passes 120.
			if (timeLimit > 0.0 && timeSinceStart > timeLimit)
				stats.gameOver = true;

			// End the game when no lives remain
			if (stats.playerStats.lives <= 0)
				stats.gameOver = true;

			if (!stats.gameOver) {
				// Show the queued goal messages one after another
				LevelGoals2 announcer = world.goalAnnouncer;
				// timeLimit starts at -1, so the first queued message shows on the next frame.
				// Each message floats for 3 seconds and the next follows 3.5 seconds later. With
				// two goals, messages appear at 0 and 3.5 seconds, then completed turns false.
				if (announcer.completed && (announcer.timeLimit -= tDelta) < 0.0) {
					FloatingText text = announcer.engine.mScene.mFloatingTextManager.allocateNext2();
					if (text != null) {
						text.reset(3.0, 280.0f, 200.0f, 0.0f, 25.0f);
						text.mText.append(announcer.goalMessages[announcer.goalCount]);
					}
					// goalMessages is read until its first null, so it has to keep the terminator
					// that the level-advance code writes after the last message.
					int next = ++announcer.goalCount;
					if (announcer.goalMessages[next] != null) {
						announcer.timeLimit = 3.5;
					} else {
						announcer.completed = false;
					}
				}

				// Advance to the next level when all goals are reached
				LevelStats current = world.stats;
				LevelConfig goals = current.levelConfig;
				// A goal of zero counts as met as soon as its counter is zero or more, so only the
				// goals a level sets can hold back the advance.
				boolean goalsReached = current.presentCoins >= goals.collectCoins
						&& current.presentAsteroids >= goals.destroyAsteroids
						&& current.presentEnemies >= goals.destroyEnemies
						&& current.presentSwarmers >= goals.destroySwarmers
						&& current.presentBombers >= goals.destroyBombers
						&& current.presentKamikazes >= goals.destroyKamikazes
						&& current.presentBosses >= goals.destroyBosses
						&& current.presentCargoShips >= goals.destroyCargoShips;
				if (goalsReached) {
					LevelSelector selector = world.levelSelector;
					// On the last level the index does not move, so that level restarts with fresh
					// stats.
					if (selector.index < selector.mManager.getNumLevels() - 1) {
						int index = ++selector.index;
						selector.currentLevel = selector.mManager.getLevelDefinitionByIndex(index);
					}
					// The world, stats and spawners are rebuilt from the new level's goals and
					// settings, as in the restore path of initializeResources.
					LevelDefinition level = world.levelSelector.currentLevel;
					LevelConfig levelGoals = (LevelConfig) level.getLevelGoals();
					world.levelSettings = (LevelSettingsValues) level.getLevelSettings();
					world.stats.reset(levelGoals);
					LevelStats newStats = world.stats;
					// The restore snapshot is taken after the reset.
					int levelIndex = newStats.levelIndex = world.levelSelector.index;
					RestorePoint.current = null;
					RestorePoint.current = new RestorePoint(levelIndex, newStats);
					world.syncSpawners();
					// The sound plays on every advance, including the replay of the last level.
					world.context.mSoundManager.playSoundByName("sound_next_level");

					// Queue the goal messages for the new level
					LevelGoals2 messages = world.goalAnnouncer;
					// Messages are formatted from goals[1] to goals[8] in a fixed order, one for
					// each goal above zero. goalMessages therefore needs room for up to eight
					// messages plus the null terminator. If formatting throws, completed is
					// cleared and no messages are shown.
					try {
						messages.goalCount = 0;
						messages.timeLimit = -1.0;
						messages.completed = true;
						int numMessages = 0;
						if (levelGoals.destroyAsteroids > 0) {
							messages.goalMessages[numMessages++] = String.format(messages.goals[1], Integer.valueOf(levelGoals.destroyAsteroids));
						}
						if (levelGoals.destroyEnemies > 0) {
							messages.goalMessages[numMessages++] = String.format(messages.goals[2], Integer.valueOf(levelGoals.destroyEnemies));
						}
						if (levelGoals.collectCoins > 0) {
							messages.goalMessages[numMessages++] = String.format(messages.goals[3], Integer.valueOf(levelGoals.collectCoins));
						}
						if (levelGoals.destroyBombers > 0) {
							messages.goalMessages[numMessages++] = String.format(messages.goals[4], Integer.valueOf(levelGoals.destroyBombers));
						}
						if (levelGoals.destroySwarmers > 0) {
							messages.goalMessages[numMessages++] = String.format(messages.goals[5], Integer.valueOf(levelGoals.destroySwarmers));
						}
						if (levelGoals.destroyKamikazes > 0) {
							messages.goalMessages[numMessages++] = String.format(messages.goals[6], Integer.valueOf(levelGoals.destroyKamikazes));
						}
						if (levelGoals.destroyBosses > 0) {
							messages.goalMessages[numMessages++] = String.format(messages.goals[7], Integer.valueOf(levelGoals.destroyBosses));
						}
						if (levelGoals.destroyCargoShips > 0) {
							messages.goalMessages[numMessages++] = String.format(messages.goals[8], Integer.valueOf(levelGoals.destroyCargoShips));
						}
						// The null marks where the announcer loop stops reading.
						messages.goalMessages[numMessages] = null;
						if (numMessages <= 0) {
							messages.completed = false;
							messages.elapsedTime = 0.0;
						} else {
							// elapsedTime is the total announcement time: three goals give 10.5
							// seconds.
							messages.elapsedTime = numMessages * 3.5;
						}
					} catch (Exception e) {
						messages.completed = false;
					}
					// The ad waits for the whole announcement. When formatting threw, elapsedTime
					// still holds its earlier value and becomes the delay.
					world.adDelay = world.goalAnnouncer.elapsedTime;
					world.adPending = true;
				}

				// Show an advertisement once the goal messages are done
				if (world.adPending && (world.adDelay -= tDelta) < 0.0) {
					world.adPending = false;
					// gameListener was built with this state, so game is this same instance.
					AsteroidsGame game = ((EndGameListener) world.gameListener).game;
					if (game.interstitialAd != null) {
						showInterstitialAd(game);
					}
				}

				//--------------------------------------------------------------------------------------
				// Spawn new objects
				//--------------------------------------------------------------------------------------
				int totalCount = world.pools.totalLoad;
				// With nothing alive, a wait longer than a second is cut to one second, so an
				// empty field refills quickly.
				if (totalCount <= 0 && world.spawnTimer > 1.0) {
					world.spawnTimer = 1.0;
				}
				if ((world.spawnTimer -= tDelta) < 0.0) {
					LevelSettingsValues settings = world.levelSettings;
					// A spawn needs room under the combined asteroid and enemy cap and a roll
					// within spawnChance. A roll below asteroidChance then picks the asteroid
					// path, so an asteroidChance of 0.6 sends about 60 percent of spawns there and
					// the rest to enemies.
					if (totalCount < settings.maxAsteroids + settings.maxEnemies
							&& RandomGenerator.getInstance().nextDouble() <= world.levelSettings.spawnChance) {
						double roll = RandomGenerator.getInstance().nextDouble();
						LevelSettingsValues spawnSettings = world.levelSettings;
						if (roll < spawnSettings.asteroidChance) {
							if (world.pools.asteroidCount < spawnSettings.maxAsteroids) {
								double groupRoll = RandomGenerator.getInstance().nextDouble();
								LevelSettingsValues groupSettings = world.levelSettings;
								// A roll above groupChance spawns a single asteroid. Otherwise a
								// group of groupSize/2 plus a random 0 to groupSize/2 - 1 is
								// spawned, so a groupSize of 6 gives 3 to 5 asteroids.
								if (groupRoll > groupSettings.groupChance) {
									world.asteroidSpawner.spawn(1);
								} else {
									int minSize = groupSettings.groupSize / 2;
									world.asteroidGroupSpawner.spawn(RandomGenerator.getInstance().nextInt(world.levelSettings.groupSize / 2) + minSize);
								}
							}
						} else {
							int[] enemyTypes = spawnSettings.enemyTypes;
							if (enemyTypes != null && enemyTypes.length > 0 && world.pools.enemyLoad < spawnSettings.maxEnemies) {
								LevelStats levelStats = world.stats;
								LevelConfig levelGoals = levelStats.levelConfig;

								// Types whose goals are not reached yet get a doubled weight
								double weightSum = 0.0;
								// The weightsA entry for each allowed type is reset to its
								// weightsB base, then doubled while that type still has an unmet
								// kill goal. Types 0 to 3 are swarmer, bomber, kamikaze and cargo,
								// and types 4 to 6 share the boss goal. With types {0, 1}, base
								// weights of 1 and unmet swarmer goals, the weights become 2 and
								// 1.
								for (int t = 0; t < enemyTypes.length; t++) {
									double[] weights = EngineHelper.weightsA;
									double[] baseWeights = EngineHelper.weightsB;
									weights[enemyTypes[t]] = baseWeights[enemyTypes[t]];
									int type = enemyTypes[t];
									if (type == 0 && levelGoals.destroySwarmers > 0 || type == 1 && levelGoals.destroyBombers > 0
											|| type == 2 && levelGoals.destroyKamikazes > 0 || type == 3 && levelGoals.destroyCargoShips > 0
											|| type >= 4 && type <= 6 && levelGoals.destroyBosses > 0) {
										boolean remaining = type == 0 ? levelStats.presentSwarmers < levelStats.levelConfig.destroySwarmers
												: type == 1 ? levelStats.presentBombers < levelStats.levelConfig.destroyBombers
												: type == 2 ? levelStats.presentKamikazes < levelStats.levelConfig.destroyKamikazes
												: type == 3 ? levelStats.presentCargoShips < levelStats.levelConfig.destroyCargoShips
												: type >= 4 && type <= 6 && levelStats.presentBosses < levelStats.levelConfig.destroyBosses;
										if (remaining) {
											weights[enemyTypes[t]] += baseWeights[enemyTypes[t]];
										}
									}
									weightSum += weights[enemyTypes[t]];
								}

								// Pick a type by weight
								double pick = RandomGenerator.getInstance().nextDouble() * weightSum;
								// pick is drawn from 0 up to weightSum, and each type's weight is
								// subtracted in list order until pick reaches zero or below. With
								// weights 2 and 1, type 0 wins for picks up to 2, which is two
								// thirds of the time. If rounding never brings pick to zero,
								// selectedType stays -1 and nothing spawns.
								int selectedType = -1;
								for (int t = 0; t < enemyTypes.length; t++) {
									pick -= EngineHelper.weightsA[enemyTypes[t]];
									if (pick <= 0.0) {
										selectedType = enemyTypes[t];
										break;
									}
								}

								if (selectedType == 2) {
									world.kamikazeSpawner.spawn(1);
								} else if (selectedType == 0) {
									// For swarmSize 7 this gives 3 plus a random 0 to 3, so 3 to 6
									// swarmers; for swarmSize 8 it gives 4 to 7.
									int minSize = (int) (world.levelSettings.swarmSize * 0.5f);
									int count = RandomGenerator.getInstance().nextInt((int) ((world.levelSettings.swarmSize + 1) * 0.5f)) + minSize;
									world.swarmerSpawner.spawn(count);
								} else if (selectedType == 1) {
									world.bomberSpawner.spawn(1);
								} else if (selectedType == 3) {
									world.cargoSpawner.spawn(1);
								} else if (selectedType == 4) {
									// Bosses only spawn while the population is below half the
									// combined cap. With caps 10 and 6 that means fewer than 8.
									double population = world.pools.totalLoad;
									LevelSettingsValues limits = world.levelSettings;
									if (population < (limits.maxAsteroids + limits.maxEnemies) * 0.5) {
										world.boss99Spawner.spawn(1);
									}
								} else if (selectedType == 5) {
									double population = world.pools.totalLoad;
									LevelSettingsValues limits = world.levelSettings;
									if (population < (limits.maxAsteroids + limits.maxEnemies) * 0.5) {
										world.boss199Spawner.spawn(1);
									}
								} else if (selectedType == 6) {
									double population = world.pools.totalLoad;
									LevelSettingsValues limits = world.levelSettings;
									if (population < (limits.maxAsteroids + limits.maxEnemies) * 0.5) {
										world.boss299Spawner.spawn(1);
									}
								}
							}
						}
					}

					// Time until the next spawn attempt
					double random = world.spawnTimer = RandomGenerator.getInstance().nextDouble();
					LevelSettingsValues intervals = world.levelSettings;
					double maxInterval = intervals.maxSpawnInterval;
					double minInterval = intervals.minSpawnInterval;
					// The next wait is uniform between the min and max interval. With 0.5 and 2.0
					// seconds, a draw of 0.25 gives 0.875 seconds.
					world.spawnTimer = (maxInterval - minInterval) * random + minInterval;
				}
			} else if (!world.ended) {
				//--------------------------------------------------------------------------------------
				// Game over
				//--------------------------------------------------------------------------------------
				world.ended = true;
				// ended makes this block run once per session. It clears the live restore
				// snapshot, pauses the simulation, plays the sound, unlocks the levels reached,
				// updates and saves the statistics and level data, and opens the results popup.
				EndGameListener listener = (EndGameListener) world.gameListener;
				RestorePoint.current = null;
				AsteroidsGame game = listener.game;
				game.gameContext.mEngineContext.pauseSimulation();
				EngineContext engineContext = game.mEngineContext;
				PhysicsParameters physicsParameters = engineContext.mPhysicsParameters;
				physicsParameters.mPhysicsEngineEnabled = true;
				physicsParameters.mGravityEnabled = true;
				engineContext.mSoundManager.playSoundByName("sound_game_over");

				// Unlock all levels played
				int levelIndex = game.levelStats.levelIndex;
				// Every level up to the one reached is completed and unlocked. Reaching index 2
				// unlocks 0, 1 and 2, the same as quitting through the pause menu.
				for (int i = 0; i <= levelIndex; i++) {
					game.gameContext.levelManager.addCompletionAndUnlock(i);
				}

				// Update statistics
				GameContext context = game.gameContext;
				GameStatistics statistics = context.statistics;
				LevelStats finalStats = game.levelStats;
				long currentScore = finalStats.score;
				// The level index reached is what is compared with highestLevelReached.
				int currentDifficulty = finalStats.levelIndex;
				statistics.numPlayedGames++;
				if (currentScore > statistics.highscore) {
					statistics.highscore = currentScore;
				}
				if (currentDifficulty > statistics.highestLevelReached) {
					statistics.highestLevelReached = currentDifficulty;
				}
				statistics.saveToFile(context.activity);
				game.gameContext.levelManager.saveLevelData(game.mActivity);

				// Show results page
				ResultsPopup popup = game.levelEndPopup;
				// The popup is reset for a fresh result before it opens, with scoreRecorded
				// cleared so this score can be recorded once.
				popup.showResults = true;
				popup.stats = game.levelStats;
				popup.host = game.resultsListener;
				popup.scoreRecorded = false;
				// Closing the results popup goes to EndGameCallback, which picks endGameAction
				// from the button and pops this state.
				game.gameContext.mEngineController.getPopupManager().openPopup(game.levelEndPopup, game.endGameListener);
			}
	
			// Bomb and shield input is handled on every frame while the ship is not destroyed,
			// after the game-over check as well.
			if (!playerShip.isDestroyed()) {
				// Allow player to detonate a bomb if possible
				if (inputFlags.isActive(2)) {
					// Mark that state has been handled
					CellFlags flags = inputFlags;
					// Marking the flag as consumed, together with the singleShot setting from the
					// constructor, makes a held button act only once per press. The size check
					// matches the one in the constructor.
					if (2 < flags.size) {
						flags.consumed[2] = true;
					}
					
					PlayerStats playerStats = levelStats.playerStats;
					
					// Launch bomb at present location
					if (playerStats.bombCount > 0 && !playerStats.invulnerable) {
						PlayerShip ship = playerShip;
						if (ship.blastCooldown < 0.0) {
							ship.blastCooldown = 3.0;
							ship.engineContext.mSoundManager.playSoundByName("sound_blast_wave_in");
							// The wave comes from the particle pool. When the pool is empty no
							// wave is launched and no bomb is used.
							SceneNode node = ship.engineContext.mParticleSystemManager.allocate("blastwave");
							if (node != null) {
								node.setPosition(ship.mPosition);
								ship.blastWave = (BlastWaveSystem) node;
								ship.blastWave.listener = ship.blastWaveListener;

								// Remove a bomb from inventory
								playerStats.bombCount--;
							}
						}
					}
				}
					
				// Allow player to activate a shield if possible
				if (inputFlags.isActive(3)) {
					// Mark that state has been handled
					CellFlags flags = inputFlags;
					if (3 < flags.size) {
						flags.consumed[3] = true;
					}
					
					PlayerStats playerStats = levelStats.playerStats;
					final int numShields = playerStats.shieldCount;

					if (numShields > 0 && !playerStats.invulnerable) {
						if (numShields > 0) {
							// Add or activate shield
							int shieldStrength;
							// An active shield (timer above zero and strength above zero) gets its
							// timer reset to 10 and 5 added to its strength, so strength 3 becomes
							// 8. Otherwise a new shield starts with strength 5 for 10 seconds.
							// Either way one shield is used.
							if (playerStats.shieldTimer > 0.0 && (shieldStrength = playerStats.shieldStrength) > 0) {
								playerStats.shieldTimer = 10.0;
								playerStats.shieldStrength = shieldStrength + 5;
							} else {
								playerStats.shieldTimer = 10.0;
								playerStats.shieldStrength = 5;
							}

							// Remove a shield from inventory
							playerStats.shieldCount = numShields - 1;
						}
					}
				}
			}
		}
	}

	//------------------------------------------------------------------------------------------------------------------
	// GUI functions	
	//------------------------------------------------------------------------------------------------------------------
	
	@Override
	public final void updateGUI(double tDelta) {
		// Each HUD value is compared with the last one shown, and its label text is rebuilt only
		// on a change, which avoids reformatting strings every frame.
		ScorePanel panel = hud;
		if (panel != null) {
			long score = panel.levelStats.score;
			if (score != panel.lastScore) {
				panel.lastScore = score;
				GUILabel scoreLabel = panel.scoreLabel;
				if (scoreLabel != null) {
					scoreLabel.mTextDrawable.mText.reset().append(panel.lastScore).append(" / ").append(panel.levelStats.highscore);
					float textWidth = panel.scoreLabel.measureTextWidth(panel.engineContext.mTextManager);
					GUIControl scoreIcon = panel.upgradeButton;
					if (scoreIcon != null) {
						// The score label is right-aligned 30 units left of the upgrade button.
						// With the button at x 1500 and text 200 wide, the label starts at 1270.
						panel.scoreLabel.setX(scoreIcon.getX() - 30.0f - textWidth);
					}
				}
			}
			int coins = panel.engineController.dataStore.coins;
			if (coins != panel.lastCoins) {
				panel.lastCoins = coins;
				GUILabel label = panel.coinsLabel;
				if (label != null) {
					label.mTextDrawable.mText.reset(coins);
				}
			}
			int weaponLevel = panel.levelStats.playerStats.powerLevel;
			if (weaponLevel != panel.lastBulletPower) {
				panel.lastBulletPower = weaponLevel;
				GUILabel label = panel.bulletPowerLabel;
				if (label != null) {
					label.mTextDrawable.mText.reset(weaponLevel);
				}
			}
			int speedLevel = panel.levelStats.playerStats.bulletSpeedLevel;
			if (speedLevel != panel.lastBulletSpeed) {
				panel.lastBulletSpeed = speedLevel;
				GUILabel label = panel.bulletSpeedLabel;
				if (label != null) {
					label.mTextDrawable.mText.reset(speedLevel);
				}
			}
			int fireRateLevel = panel.levelStats.playerStats.cooldownLevel;
			if (fireRateLevel != panel.lastCannonSpeed) {
				panel.lastCannonSpeed = fireRateLevel;
				GUILabel label = panel.cannonSpeedLabel;
				if (label != null) {
					label.mTextDrawable.mText.reset(fireRateLevel);
				}
			}
			// Dividing by 100 and multiplying by 100 gives shieldStrength back as a whole number,
			// so a strength of 15 shows as 15%.
			int shieldPercent = (int) (panel.levelStats.playerStats.shieldStrength / 100.0f * 100.0f);
			if (shieldPercent != panel.lastShieldStrength) {
				panel.lastShieldStrength = shieldPercent;
				GUILabel label = panel.shieldStrengthLabel;
				if (label != null) {
					label.mTextDrawable.mText.reset(shieldPercent).append("%");
				}
			}
			int lives = panel.levelStats.playerStats.lives;
			if (lives != panel.lastLives) {
				panel.lastLives = lives;
				GUILabel label = panel.livesLabel;
				if (label != null) {
					label.mTextDrawable.mText.reset(lives);
				}
			}
			// The names are compared as object references, so the label changes when the level
			// definition returns a different String object, and a new but equal string only costs
			// a redundant update.
			if (panel.levelSelector.currentLevel.getLevelName() != panel.shownLevelName) {
				String levelName = panel.shownLevelName = panel.levelSelector.currentLevel.getLevelName();
				GUILabel label = panel.levelLabel;
				if (label != null) {
					label.mTextDrawable.mText.reset(levelName);
				}
			}
			float health = panel.levelStats.levelCompletion;
			if (health != panel.lastCompletion) {
				panel.lastCompletion = health;
				GUIHealthBar healthBar = panel.completionBar;
				if (healthBar != null) {
					healthBar.setHealth(health);
				}
			}
		}

		JoypadPanel controls = touchControls;
		if (controls != null) {
			// Changes in bomb and shield counts also enable or disable the buttons.
			// updateSimulation reads that enabled state to choose texture state 2 and to ignore
			// presses.
			int bombs = controls.levelStats.playerStats.bombCount;
			if (bombs != controls.shownBombCount) {
				controls.shownBombCount = bombs;
				GUILabel label = controls.bombText;
				if (label != null) {
					label.setText(String.valueOf(controls.shownBombCount));
				}
				controls.bombButton.setEnabled(controls.shownBombCount > 0);
			}
			int shields = controls.levelStats.playerStats.shieldCount;
			if (shields != controls.shownShieldCount) {
				controls.shownShieldCount = shields;
				GUILabel label = controls.shieldText;
				if (label != null) {
					label.setText(String.valueOf(controls.shownShieldCount));
				}
				controls.shieldButton.setEnabled(controls.shownShieldCount > 0);
			}
		}
	}
	
	//------------------------------------------------------------------------------------------------------------------
	// State logic methods
	//------------------------------------------------------------------------------------------------------------------

	@Override
	public final void onStateActivated() {
		// setLevel gets false here and true from openLevelIntro. On close, LevelIntroListener
		// checks levelIntroPopup.continuing to decide whether to start music and resync the level.
		levelIntroPopup.setLevel(levelSelector.currentLevel, levelStats, false);
		gameContext.mEngineController.getPopupManager().openPopup(levelIntroPopup, levelIntroListener);
	}
	
	/**
	 * Music stops whenever the state deactivates. onGameSettingsChanged and LevelIntroListener
	 * start it again.
	 */
	@Override
	public final void onStateDeactivating() {
		// Silence any playing music
		mEngineContext.mMusicManager.stopPlayback();
	}

	/**
	 * The engine calls this after each simulation step, but this state does nothing there.
	 */
	@Override
    public final void postSimulationUpdate(double tDelta) {
	}

	/**
	 * The pause menu opens only when no other popup of this state is open, and opening it pauses
	 * the simulation. On close, PauseMenuListener resumes on button 0, saves and exits on button
	 * 1, and on button 2 resumes with gameOver set, so the next frame runs the game-over block.
	 */
	@Override
	public final boolean handleBackPressed() {
		// Pop up this menu if we're not already in a higher level popup
		if (!pauseMenu.isOpen() && !levelEndPopup.isOpen() && !levelIntroPopup.isOpen() && !boostPopup.isOpen()) {
			// Pause timer and show an alert popup dialog
			gameContext.mEngineContext.pauseSimulation();

			// The pause menu is handed the live playerStats object.
			pauseMenu.playerStats = levelStats.playerStats;
			gameContext.mEngineController.getPopupManager().openPopup(pauseMenu, pauseMenuListener);

			return true;
		}

		return false;
	}

	@Override
	public final boolean prepareEngineState() {
		// A missing or unreadable parameter file is ignored, and the state is always reported as
		// prepared.
		try {
			EngineStateParameterLoader.loadFromXMLAndSetup(
					mActivity.getAssets().open("states/gamestate_parameters.xml"), mEngineContext);
		} catch (Exception e) {
		}
		return true;
	}

	/**
	 * Clearing simulation makes updateSimulation skip its body, and clearing the HUD and controls
	 * makes updateGUI skip its updates, so nothing runs against a released scene.
	 */
	@Override
	public final void releaseResources(EngineContext context) {
		// Set all references to null
		hud = null;
		touchControls = null;
		
		simulation = null;
		
		playerShip = null;
	}
	
	/**
	 * This sets up everything initializeResources reads: the default exit action, the restore
	 * point and a fresh LevelStats seeded with the stored highscore. The selector index comes from
	 * the manager's lookup of the definition.
	 */
	public final void startLevel(LevelDefinition definition, RestorePoint restore) {
		// The level to be played
		endGameAction = EndGameAction.Exit;
		restorePoint = restore;
		levelCompleted = false;

		long highscore = gameContext.statistics.highscore;
		LevelSelector selector = levelSelector;
		selector.currentLevel = definition;
		selector.index = selector.mManager.getLevelIndexByLevel(definition);
		levelStats = new LevelStats((LevelConfig) definition.getLevelGoals(), highscore);
		
		// Get highscores from an online leaderboard
		if (gameContext.gameServices.isSignedIn()) {
			// The top score arrives later through highScoreListener, which raises
			// levelStats.highscore only when the online score is higher.
			gameContext.gameServices.loadTopLeaderboardScores(
					mActivity.getString(R.string.leaderboard_highscore),
					1,
					gameContext.settings.playAgainstHighscore,
					highScoreListener);
		}
	}
	
	/**
	 * Nothing happens when the ad is not ready, so play continues. When it shows, the game pauses
	 * with the paused labels visible, and interstitialClosed stays false until the ad's close
	 * callback.
	 */
	public static void showInterstitialAd(AsteroidsGame game) {
		if (game.interstitialAd.isReadyToShow()) {
			// Notify engine
			game.gameContext.mEngineContext.pauseSimulation();
			ScorePanel panel = game.hud;
			panel.pausedLabel.setVisible(true);
			panel.pausedResumeLabel.setVisible(true);
			// While this flag is false, resumeGame in hudHost refuses to resume, which keeps the
			// game paused under the ad.
			game.interstitialClosed = false;
			game.interstitialAd.show(game.interstitialListener);
		}
	}

	/**
	 * Called by the world when the ship is lost on the last life. Offers three more ships for a
	 * rewarded ad; extraShipListener then respawns the ship or ends the game.
	 */
	public final void offerExtraShip() {
		gameContext.mEngineContext.pauseSimulation();
		// rewarded is cleared before every offer so that an earlier offer's result does not carry
		// over.
		extraShipPopup.rewarded = false;
		gameContext.mEngineController.getPopupManager().openPopup(extraShipPopup, extraShipListener);
	}
	
	/**
	 * Set by EndGameCallback and PauseMenuListener when the state ends. It starts as Exit, and
	 * startLevel resets it to Exit.
	 */
	public EndGameAction endGameAction = EndGameAction.Exit;

	/**
	 * Reused across frames: updateSimulation passes it to getPointers and stores the result back.
	 */
	public InputPointerSet pointers = null;
	
	public ScorePanel hud;
	
	///	Holds the touch button controls if used
	public JoypadPanel touchControls;
	
	/// Holds a reference to the current game simulation
	public WorldController simulation;

	public PausedPopup pauseMenu;
	public ResultsPopup levelEndPopup;
	public NextGamePopup levelIntroPopup;
	public BoostPopup boostPopup;
	public ExtraShipPopup extraShipPopup;

	/**
	 * Exit is chosen for any results button other than 2 or 3, and also when leaving through the
	 * pause menu.
	 */
	public enum EndGameAction {
		Exit,
		Replay,
		PlayNext
	}
	
	/**
	 * By the time this body runs, the field initializers and the instance initializer block have
	 * already run, so inputFlags and every listener exist.
	 */
	public AsteroidsGame(Activity activity, GameContext engineGameContext) {
		super(activity);
		
		gameContext = engineGameContext;
		// The selector wraps the shared level manager. startLevel points it at a level, and
		// updateSimulation moves it forward.
		levelSelector = new LevelSelector(gameContext.levelManager);

		// Inventory actions are handled once per press
		if (2 < inputFlags.size) {
			// Bomb
			inputFlags.singleShot[2] = true;
		}
		if (3 < inputFlags.size) {
			// Shield
			inputFlags.singleShot[3] = true;
		}
	}
	
	/**
	 * Used as extraShipListener for the extra-ship offer. Whatever the result, the simulation
	 * resumes and the player respawns; only a Yes adds lives first.
	 */
	private class PopupDialogCallback implements PopupDialogListener {
		@Override
		public void onPopupOpened() {
		}

		@Override
		public void onPopupClosed(PopupResult result, int buttonID) {
			// Yes grants three more ships (addLife adds one) before the player respawns.
			if (result == PopupResult.Yes) {
				levelStats.playerStats.addLife();
				levelStats.playerStats.addLife();
				levelStats.playerStats.addLife();
			}

			// Continue simulation
			gameContext.mEngineContext.resumeSimulation();
			
			// Respawning after the resume lets the ship come back into a running simulation.
			simulation.respawnPlayer();
		}
	}

	// Holds present level parameters
	public LevelSelector levelSelector;

	//----------------------------------------------------------------------------------------
	// Player data
	//----------------------------------------------------------------------------------------
	
	/// Pointer to player ship
	public PlayerShip playerShip;
	
	/// Reference for game context
	public GameContext gameContext;
	
	/// Holds the present control status
	public CellFlags inputFlags = new CellFlags();
	
	/// Holds stats for the player
	public LevelStats levelStats;
	
	/// Holds data restoring last location in game or null
	public RestorePoint restorePoint = null;
	
	// Variables for checking level transition
	public boolean levelCompleted = false;
	
	/**
	 * Button 2 replays, button 3 plays the next level, and any other button exits. In every case
	 * the state is popped, so whatever runs after this state reads endGameAction.
	 */
	class EndGameCallback implements PopupDialogListener {
		@Override
		public void onPopupOpened() {
		}

		@Override
		public void onPopupClosed(PopupResult result, int buttonID) {
			switch (buttonID) {
			// Replay game
			case 2:
				endGameAction = EndGameAction.Replay;
				break;
				
			case 3:
				endGameAction = EndGameAction.PlayNext;
				break;
				
			default:
				endGameAction = EndGameAction.Exit;
				break;
			}
			
			gameContext.mEngineController.popPresentState();
		}
	}

	public GameEventSink eventSink;
	
	public GameServiceManager.LeaderboardListener highScoreListener;
	public ResultsPopup.ResultsHost resultsListener;
	public boolean showingRewardedAd = false;
	public PopupDialogListener endGameListener;
	public PopupDialogListener extraShipListener;
	public PauseMenuListener pauseMenuListener;
	public ResumeListener resumeListener;
	public LevelIntroListener levelIntroListener;
	public ScorePanel.GameHost hudHost;
	public InterstitialUnitListener interstitialListener;
	public EndGameListener gameListener;
	
	public InterstitialUnitProxy interstitialAd;
	/**
	 * It starts true, so resumeGame works before any ad has been shown.
	 */
	public boolean interstitialClosed = true;
	
	{
		// The instance initializer creates every listener before the constructor body and before
		// createUIElements or initializeResources pass them on.
		gameListener = new EndGameListener(this);
		
		// This close callback is the only place in this class that sets interstitialClosed back to
		// true.
		interstitialListener = new InterstitialUnitListener() {
			@Override
			public void onInterstitialClosed() {
				interstitialClosed = true;
			}
		};
		
		extraShipListener = new PopupDialogCallback();
		resultsListener = new PurchasePopupListener(this);
		pauseMenuListener = new PauseMenuListener(this);
		// openPauseMenu goes through handleBackPressed and so keeps its no-other-popup guard. The
		// upgrade and level-intro paths pause first and rely on their listeners to resume.
		hudHost = new HudListener() {
			@Override
			public void openPauseMenu() {
				handleBackPressed();
			}

			@Override
			public void openUpgradeMenu() {
				gameContext.mEngineContext.pauseSimulation();
				boostPopup.playerStats = levelStats.playerStats;
				gameContext.mEngineController.getPopupManager().openPopup(boostPopup, resumeListener);
			}

			@Override
			public void openLevelIntro() {
				gameContext.mEngineContext.pauseSimulation();
				levelIntroPopup.setLevel(levelSelector.currentLevel, levelStats, true);
				gameContext.mEngineController.getPopupManager().openPopup(levelIntroPopup, levelIntroListener);
			}

			@Override
			public boolean resumeGame() {
				// The game stays paused while an interstitial is still on screen.
				if (!interstitialClosed)
					return false;
				gameContext.mEngineContext.resumeSimulation();
				return true;
			}
		};
		resumeListener = new ResumeListener(this);
		levelIntroListener = new LevelIntroListener(this);
		
		highScoreListener = new GameServiceManager.LeaderboardListener() {
			@Override
			public void onScoreLoaded(long newTopScore) {
				// There might be a case where the callbacks
				// can happen when engine state is about to
				// end so we must check against this
				LevelStats stats = levelStats;
				// The levelStats field is read once into a local, so the null check and the update
				// work on the same object even if startLevel or the end of the state changes the
				// field meanwhile.
				if (stats != null && newTopScore > stats.highscore) {
					stats.highscore = (int) newTopScore;
				}
			}
		};
		
		endGameListener = new EndGameCallback();
		// eventSink is handed to the world as world.listener in initializeResources.
		eventSink = new GameEventListener(this);
	}

	/**
	 * What the HUD asks of the game. ScorePanel casts its GameHost to this type.
	 */
	public interface HudListener extends ScorePanel.GameHost {
		void openPauseMenu();
		void openUpgradeMenu();
		void openLevelIntro();
		boolean resumeGame();
	}

	/**
	 * Host of the results popup. ResultsPopup reaches the game through it.
	 */
	public static final class PurchasePopupListener implements ResultsPopup.ResultsHost {
		public final AsteroidsGame game;

		PurchasePopupListener(AsteroidsGame game) {
			this.game = game;
		}
	}

	/**
	 * Gives WorldController (through its listener) a path back to this state.
	 */
	public static final class GameEventListener implements GameEventSink {
		/**
		 * The field is public and final, so the world side can reach this state's fields through
		 * the sink.
		 */
		public final AsteroidsGame outer;

		GameEventListener(AsteroidsGame outer) {
			this.outer = outer;
		}
	}

	/**
	 * updateSimulation casts world.gameListener to this class to reach the game, which holds
	 * because initializeResources assigns gameListener to the world.
	 */
	static final class EndGameListener implements GameListener {
		final AsteroidsGame game;

		EndGameListener(AsteroidsGame game) {
			this.game = game;
		}
	}
}
