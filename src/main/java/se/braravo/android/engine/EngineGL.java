/*
 * Creates the engine's subsystems, stores them in one shared EngineContext, and then drives them
 * each frame. update() first applies any pending state switch and smooths the frame time. It then
 * handles the touch that onTouchEvent recorded and steps the state, physics, scene, overlay and
 * picking. render() draws the background, the scene layers below the overlay, the overlay, and
 * then the scene layers above it. A state is swapped only inside update, via setState and
 * switchEngineState, and the old state's resources are released before the new one is prepared.
 * The lifecycle methods forward pause, resume and release calls to audio, AI and accelerometer
 * input.
 */
package se.braravo.android.engine;

import android.app.Activity;
import android.opengl.GLES20;
import android.util.Log;
import android.view.MotionEvent;

import se.braravo.android.engine.ai.AIExecutor;
import se.braravo.android.engine.animation.AnimatedEffectManager;
import se.braravo.android.engine.animation.AnimationSequenceManager;
import se.braravo.android.engine.common.BlendModeStack;
import se.braravo.android.engine.events.EventManager;
import se.braravo.android.engine.explosions.ExplosionManager;
import se.braravo.android.engine.gameobjects.GameObjectFactory;
import se.braravo.android.engine.geometry.GeometryManager;
import se.braravo.android.engine.gui.Overlay;
import se.braravo.android.engine.gui.OverlayView;
import se.braravo.android.engine.input.AccelerometerInput;
import se.braravo.android.engine.input.InputManager;
import se.braravo.android.engine.particles.ParticleSystemManager;
import se.braravo.android.engine.physics.PhysicsEngine;
import se.braravo.android.engine.picking.PickingManager;
import se.braravo.android.engine.projectiles.ProjectileManager;
import se.braravo.android.engine.projectiles.ProjectileTypeManager;
import se.braravo.android.engine.scene.NodeManager;
import se.braravo.android.engine.scene.Scene;
import se.braravo.android.engine.scene.SceneNode;
import se.braravo.android.engine.scene.SceneView;
import se.braravo.android.engine.shaders.ShaderManager;
import se.braravo.android.engine.sound.MusicManager;
import se.braravo.android.engine.sound.SoundManager;
import se.braravo.android.engine.sound.VibratorManager;
import se.braravo.android.engine.text.TextManager;
import se.braravo.android.engine.textures.TextureManager;

public class EngineGL {

    /**
     * Shared by every manager built in the constructor; SceneNode also receives it through its
     * static inject call.
     */
    public EngineContext mEngineContext;

    /**
     * Called from onSurfaceChanged only after the raw and scaled view sizes have been written into
     * the context, so the listener can read them there.
     */
    public interface EngineEventListener {
        void onSurfaceChanged();
    }
    /**
     * Both callbacks come from switchEngineState; onFailedToInitializeState gets the state object
     * after its resources have already been released by clearPresentState.
     */
    public interface EngineStateListener {
        void onStateInitialized(EngineState state);
        void onFailedToInitializeState(EngineState state);
    }

    /**
     * Reference resolution that onSurfaceChanged maps the real surface onto when computing
     * mViewScaleFactor.
     */
    private final int mDesiredViewWidth;
    private final int mDesiredViewHeight;

    private EngineState mPresentState;
    /**
     * setState only writes mNextState; the swap happens at the start of the next update, so game
     * code never runs against a half-replaced state.
     */
    private EngineState mNextState;

    // Debugging
    private boolean mDebuging;
    /**
     * Accumulated raw frame time, worst single frame, and frame count, logged and reset every 120
     * frames while debugging is on.
     */
    private double mDebugTime;
    private double mDebugMaxTime;
    private int mDebugTimeCounter;

    /**
     * Gate render(), update() and onTouchEvent() respectively; both start true.
     */
    private boolean mRendering = true;
    private boolean mRunning = true;

    private EngineEventListener mEngineEventListener;
    private EngineStateListener mEngineStateListener;

    /**
     * Smoothed frame time that is passed to the simulation instead of the raw dt;
     * switchEngineState resets it to mTimeSmoothingMaxTime.
     */
    private double mFilteredTime;
    public final EngineSettings mEngineSettings;

    //-----------------------------------------------------------------------
    // 			input
    //-----------------------------------------------------------------------
    private int mTracedSingleTouchPointerID;
    /**
     * Last touch sample written by onTouchEvent and consumed by handleGUIInput; only the latest
     * event between two updates survives.
     */
    private float mLastPressX;
    private float mLastPressY;
    private int mLastPressID;
    private PressAction mLastPressAction;
    public enum PressAction { None, Moved, Pressed, Released }

    /**
     * The same stack is handed to SceneView and is used by setGLParameters, so default blending
     * and the scene's blend changes go through one place.
     */
    private BlendModeStack mBlendModeStack;

    private SceneView mWorldView;
    private OverlayView mOverlayView;

    /**
     * Set from any caller and consumed on the next update, so onGameSettingsChanged reaches the
     * state from the update path.
     */
    private boolean mOnSettingsChanged;

    /**
     * Construction order matters: ProjectileManager and ExplosionManager must exist before
     * PhysicsEngine, which takes both. Scene must exist before SceneView. TextManager must exist
     * before its floating text manager is handed to the scene.
     */
    public EngineGL(Activity activity, EngineEventListener engineEventListener,
                    int numConcurrentSounds, boolean enableAccelerometer,
                    int desiredScreenWidth, int desiredScreenHeight) {

        mEngineEventListener = engineEventListener;

        mDesiredViewWidth = desiredScreenWidth;
        mDesiredViewHeight = desiredScreenHeight;

        mEngineContext = new EngineContext();

        mPresentState = null;
        mNextState = null;


        // Settings etc.
        mDebuging = false;
        mDebugTime = 0.0;
        mDebugMaxTime = 0.0;
        mDebugTimeCounter = 0;


        // Starts at the same 0.02 s value that EngineSettings uses as mTimeSmoothingMaxTime, so
        // the first frames behave as 50 fps.
        mFilteredTime = 0.02;

        // Input
        mTracedSingleTouchPointerID = -1;
        mLastPressAction = PressAction.None;

        mOnSettingsChanged = false;
        mEngineSettings = new EngineSettings();

        // Done before NodeManager and Scene are created, so scene nodes can reach the context from
        // the start.
        SceneNode.inject(mEngineContext);

        // Event manager
        mEngineContext.mEventManager = new EventManager();

        // Input and audio
        mEngineContext.mInputManager = new InputManager(activity);
        mEngineContext.mSoundManager = new SoundManager(activity);
        // The concurrency limit from the caller is applied here.
        mEngineContext.mSoundManager.initialize(numConcurrentSounds);

        mEngineContext.mMusicManager = new MusicManager(activity);
        mEngineContext.mMusicManager.initialize();

        mEngineContext.mVibratorManager = new VibratorManager(activity);
        mEngineContext.mVibratorManager.initialize();

        // Geometry and textures, and shaders
        mEngineContext.mGeometryManager = new GeometryManager(activity, mEngineContext);
        mEngineContext.mTextureManager = new TextureManager(activity);
        mEngineContext.mShaderManager = new ShaderManager(activity);

        // Projectiles, explosions and physics engine
        mEngineContext.mProjectileTypeManager = new ProjectileTypeManager();
        // Depends on the ProjectileTypeManager created just above and shares the context's physics
        // parameters.
        mEngineContext.mProjectileManager = new ProjectileManager(
                mEngineContext.mProjectileTypeManager, mEngineContext.mPhysicsParameters, mEngineContext);

        mEngineContext.mExplosionManager = new ExplosionManager(mEngineContext.mPhysicsParameters,
                mEngineContext);

        // Receives the projectile and explosion managers, which is why those are built first.
        mEngineContext.mPhysicsEngine = new PhysicsEngine(activity, mEngineContext.mPhysicsParameters,
                mEngineContext.mProjectileManager, mEngineContext.mExplosionManager);

        // Objects and text
        mEngineContext.mNodeManager = new NodeManager(activity, mEngineContext);
        mEngineContext.mTextManager = new TextManager(activity);

        // Animations
        mEngineContext.mAnimatedEffectManager = new AnimatedEffectManager(activity, mEngineContext);
        mEngineContext.mAIExecutor = new AIExecutor();
        mEngineContext.mAnimationSequenceManager = new AnimationSequenceManager();
        mEngineContext.mPickingManager = new PickingManager(mEngineContext);
        mEngineContext.mParticleSystemManager = new ParticleSystemManager(mEngineContext);

        // Game object creation
        mEngineContext.mGameObjectFactory = new GameObjectFactory();

        // When disabled, nothing is assigned here; onPause, onResume and onDestroy null-check the
        // field before use.
        if (enableAccelerometer) {
            mEngineContext.mAccelerometerInput = new AccelerometerInput(activity);
        }

        mBlendModeStack = new BlendModeStack();

        // Create views and inject engine context
        mEngineContext.mOverlay = new Overlay();
        mEngineContext.mScene = new Scene(mEngineContext);
        // Draws the scene and projectiles and pushes blend modes onto the same stack that
        // setGLParameters configures.
        mWorldView = new SceneView(mEngineContext.mScene, mEngineContext.mProjectileManager, mBlendModeStack);
        mOverlayView = new OverlayView(mEngineContext.mOverlay, mEngineContext);

        // Let world/scene use floating text manager to create floating text
        mEngineContext.mScene.setFloatingTextManager(mEngineContext.mTextManager.getFloatingTextManager());
    }

    /**
     * Pauses the simulation on every call, even when no state is present. The remaining steps run
     * only for an existing state: release its resources, then wipe nodes, overlay, private
     * geometry and textures, particles, events and scene parameters. Setting mPresentState to null
     * makes a second call do nothing except pause.
     */
    private void clearPresentState() {

        mEngineContext.pauseSimulation();

        if (mPresentState != null) {
            mPresentState.releaseResources(mEngineContext);

            mEngineContext.mNodeManager.clear();
            mEngineContext.mOverlay.clear();
            mEngineContext.mOverlay.clearStack();

            // Remove any geometry and textures created during the state
            mEngineContext.mGeometryManager.releasePrivateGeometry();
            mEngineContext.mTextureManager.releasePrivateTextures();

            mEngineContext.mParticleSystemManager.clear();
            mEngineContext.mEventManager.clear();

            // Clear scene parameters
            mEngineContext.mSceneParameters.reset();

            mPresentState = null;
        }
    }

    /**
     * Runs from update only when InputManager.update() reports new data. In single-pointer mode,
     * once a pointer is traced, other pointers only matter on release, and only when no touch
     * remains. Example: 0 pressed traces 0; 1 pressed is ignored; 0 released clears tracing; 1
     * then moving traces 1.
     */
    private void handleGUIInput() {
        if (mEngineContext.mGLParameters.mGUIInputEnabled) {

            boolean captured = false;

            if (mEngineContext.mGLParameters.mGUISinglePointerOnly) {

                // Multitouch device handle single pointer
                if (mTracedSingleTouchPointerID >= 0 && mTracedSingleTouchPointerID != mLastPressID) {

                    // Only handle release action for other pointers
                    if (mLastPressAction == PressAction.Released) {

                        if (mTracedSingleTouchPointerID >= 0) {

                            // No touch data left means every pointer is up, so tracing ends and
                            // the overlay sees the release.
                            if (!mEngineContext.mInputManager.hasTouchData()) {
                                // All pointers have been released
                                mTracedSingleTouchPointerID = -1;
                                // captured tells whether the overlay consumed the release; the
                                // state gets it so it can ignore touches meant for the GUI.
                                captured = mEngineContext.mOverlay.released(mLastPressX, mLastPressY, mLastPressID);

                                // Relay input information to engine state if wanting
                                if (mPresentState != null && mEngineContext.mGLParameters.mGUIInputRelayEnabled) {
                                    mPresentState.onPointerReleased(mLastPressX, mLastPressY, mLastPressID, captured);
                                }
                            }
                        }
                    }

                } else {
                    // Single touch-device or one pointer multi-touch device

                    if (mLastPressAction == PressAction.Moved) {
                        // A move also starts tracing, so a pointer whose press was missed becomes
                        // the traced one on its first move.
                        mTracedSingleTouchPointerID = mLastPressID;
                        captured = mEngineContext.mOverlay.moved(mLastPressX, mLastPressY, mLastPressID);

                        // Relay input information to engine state if wanting
                        if (mPresentState != null && mEngineContext.mGLParameters.mGUIInputRelayEnabled) {
                            mPresentState.onPointerMoved(mLastPressX, mLastPressY, mLastPressID);
                        }

                    } else if (mLastPressAction == PressAction.Pressed) {
                        mTracedSingleTouchPointerID = mLastPressID;
                        captured = mEngineContext.mOverlay.pressed(mLastPressX, mLastPressY, mLastPressID);

                        // Relay input information to engine state if wanting
                        if (mPresentState != null && mEngineContext.mGLParameters.mGUIInputRelayEnabled) {
                            mPresentState.onPointerPressed(mLastPressX, mLastPressY, mLastPressID);
                        }

                    } else if (mLastPressAction == PressAction.Released) {
                        mTracedSingleTouchPointerID = -1;

                        captured = mEngineContext.mOverlay.released(mLastPressX, mLastPressY, mLastPressID);

                        // Relay input information to engine state if wanting
                        if (mPresentState != null && mEngineContext.mGLParameters.mGUIInputRelayEnabled) {
                            mPresentState.onPointerReleased(mLastPressX, mLastPressY, mLastPressID, captured);
                        }
                    }
                }

            } else {
                // Multitouch device, handle all pointers
                if (mLastPressAction == PressAction.Moved) {
                    mTracedSingleTouchPointerID = mLastPressID;
                    captured = mEngineContext.mOverlay.moved(mLastPressX, mLastPressY, mLastPressID);

                    // Relay input information to engine state if wanting
                    if (mPresentState != null && mEngineContext.mGLParameters.mGUIInputRelayEnabled) {
                        mPresentState.onPointerMoved(mLastPressX, mLastPressY, mLastPressID);
                    }

                } else if (mLastPressAction == PressAction.Pressed) {
                    mTracedSingleTouchPointerID = mLastPressID;
                    captured = mEngineContext.mOverlay.pressed(mLastPressX, mLastPressY, mLastPressID);

                    // Relay input information to engine state if wanting
                    if (mPresentState != null && mEngineContext.mGLParameters.mGUIInputRelayEnabled) {
                        mPresentState.onPointerPressed(mLastPressX, mLastPressY, mLastPressID);
                    }

                } else if (mLastPressAction == PressAction.Released) {
                    mTracedSingleTouchPointerID = -1;
                    captured = mEngineContext.mOverlay.released(mLastPressX, mLastPressY, mLastPressID);

                    // Relay input information to engine state if wanting
                    if (mPresentState != null && mEngineContext.mGLParameters.mGUIInputRelayEnabled) {
                        mPresentState.onPointerReleased(mLastPressX, mLastPressY, mLastPressID, captured);
                    }
                }
            }

            // Cleared after every pass so the same recorded touch is not delivered again on later
            // updates that get no new event.
            mLastPressAction = PressAction.None;
        }
    }

    /**
     * Applies clear color, blending and face culling from the context's GL parameters. It is
     * called on surface creation and from render whenever mHasChanged is set. Depth testing is not
     * handled here because render sets it every frame.
     */
    private void setGLParameters() {
        GLES20.glClearColor(mEngineContext.mGLParameters.mClearColor[0],
                mEngineContext.mGLParameters.mClearColor[1], mEngineContext.mGLParameters.mClearColor[2],
                mEngineContext.mGLParameters.mClearColor[3]);

        mBlendModeStack.enableBlending(mEngineContext.mGLParameters.mBlendingEnabled,
                mEngineContext.mGLParameters.mDefaultBlendMode);

        if (mEngineContext.mGLParameters.mBackfaceCullingEnabled) {
            GLES20.glEnable(GLES20.GL_CULL_FACE);
            GLES20.glCullFace(GLES20.GL_BACK);
        } else {
            GLES20.glDisable(GLES20.GL_CULL_FACE);
        }
    }

    /**
     * Order: clear the old state, install the new one, give it the context, and let
     * prepareEngineState veto. Then prepare physics, reset projectiles and explosions, load
     * settings and initialize resources. A false result or any exception counts as failure. The
     * failed state is then cleared, so mPresentState ends null. Filtered dt always resets so the
     * new state doesn't inherit the old average.
     */
    private void switchEngineState() {

        boolean success = true;
        try {
            clearPresentState();
            mPresentState = mNextState;
            mNextState = null;

            if (mPresentState != null) {

                // Do project specific engine state initialization
                mPresentState.setEngineContext(mEngineContext);
                // A false result skips all physics, manager and resource setup for the new state.
                if (mPresentState.prepareEngineState()) {

                    // Prepare physics engine before resources
                    mEngineContext.mPhysicsEngine.prepare(mEngineContext.mPhysicsParameters);

                    // Clean up projectile manager
                    mEngineContext.mProjectileManager.reset();

                    // Clean up explosion manager
                    mEngineContext.mExplosionManager.reset();

                    // Load persistent settings etc.
                    mPresentState.loadGameSettings();

                    // Initialize state specific resources
                    success = mPresentState.initializeResources();

                    if (success) {
                        // Surfaces GL errors raised while the state created its resources.
                        GLHelper.checkGlError("EngineGL::initialize state");

                        // Notify listener
                        if (mEngineStateListener != null) {
                            mEngineStateListener.onStateInitialized(mPresentState);
                        }

                    } else {
                        Log.w("EngineGL", "Failed to initialize resources of new state");
                    }
                } else {
                    Log.w("EngineGL", "Failed to setup engine state for new state");
                    success = false;
                }
            }

        } catch (Exception ex) {
            success = false;
            // Exceptions are swallowed; a stack trace appears only while debugging is enabled.
            if (mDebuging) {
                ex.printStackTrace();
            }
        }

        if (!success) {
            // Kept before clearPresentState nulls mPresentState, so the listener still receives
            // the state that failed.
            EngineState failedState = mPresentState;

            clearPresentState();

            // Call failed to initiate listener
            if (mEngineStateListener != null) {
                mEngineStateListener.onFailedToInitializeState(failedState);
            }
        }

        // Reset filtered dt
        mFilteredTime = mEngineSettings.mTimeSmoothingMaxTime;
    }

    public EngineContext getEngineContext() {
        return mEngineContext;
    }

    /**
     * Releases music, sound and vibration, and pauses accelerometer input, nulling each one so
     * repeated calls and later lifecycle calls skip them. Graphics managers are not released here.
     */
    public void onDestroy() {
        if (mEngineContext.mMusicManager != null) {
            mEngineContext.mMusicManager.release();
            mEngineContext.mMusicManager = null;
        }

        if (mEngineContext.mSoundManager != null) {
            mEngineContext.mSoundManager.release();
            mEngineContext.mSoundManager = null;
        }

        if (mEngineContext.mVibratorManager != null) {
            mEngineContext.mVibratorManager.release();
            mEngineContext.mVibratorManager = null;
        }

        if (mEngineContext.mAccelerometerInput != null) {
            mEngineContext.mAccelerometerInput.pause();
            mEngineContext.mAccelerometerInput = null;
        }
    }

    public void onStart() {
    }

    /**
     * Pauses AI execution, accelerometer input and music; sound effects and the simulation are
     * left as they are.
     */
    public void onPause() {
        if (mEngineContext.mAIExecutor != null) {
            mEngineContext.mAIExecutor.pause();
        }

        if (mEngineContext.mAccelerometerInput != null) {
            mEngineContext.mAccelerometerInput.pause();
        }

        if (mEngineContext.mMusicManager != null) {
            mEngineContext.mMusicManager.onPause();
        }
    }

    public void onStop() {
    }

    /**
     * Mirrors onPause; the null checks matter because onDestroy nulls several of these managers.
     */
    public void onResume() {

        if (mEngineContext.mAIExecutor != null) {
            mEngineContext.mAIExecutor.resume();
        }

        if (mEngineContext.mAccelerometerInput != null) {
            mEngineContext.mAccelerometerInput.resume();
        }

        if (mEngineContext.mMusicManager != null) {
            mEngineContext.mMusicManager.onResume();
        }
    }

    /**
     * Only raises a flag; the present state is told on the next update.
     */
    public void onSettingsChanged() {
        mOnSettingsChanged = true;
    }

    /**
     * For each axis, divides the smaller of desired and actual by the larger. The axis whose ratio
     * is closer to 1 sets the scale, as desired/actual. Example: desired 1080x1920, surface
     * 1080x2400: width 1.0, height 0.8, so the factor is 1.0 and the view is 1080x2400. At
     * 720x1280 both ratios are 0.667 and a tie goes to height, giving 1.5 and a 1080x1920 view.
     */
    public void onSurfaceChanged(int width, int height) {

        // Calculate scale factor
        float widthRatio, heightRatio, widthMax, heightMax;
        float viewScaleFactor;

        // Width
        if (mDesiredViewWidth > width) {
            widthRatio = width;
            widthMax = mDesiredViewWidth;
        } else {
            widthRatio = mDesiredViewWidth;
            widthMax = width;
        }

        // Height
        if (mDesiredViewHeight > height) {
            heightRatio = height;
            heightMax = mDesiredViewHeight;
        } else {
            heightRatio = mDesiredViewHeight;
            heightMax = height;
        }

        // Pick scale
        if (widthRatio / widthMax > heightRatio / heightMax) {
            viewScaleFactor = mDesiredViewWidth / (float)width;
        } else {
            viewScaleFactor = mDesiredViewHeight / (float)height;
        }

        // Raw surface pixels are kept alongside the scaled size; the int casts truncate the scaled
        // dimensions.
        mEngineContext.mScreenWidth2 = width;
        mEngineContext.mScreenHeight2 = height;
        mEngineContext.mViewWidthScaled = (int) (width * viewScaleFactor);
        mEngineContext.mViewHeightScaled = (int) (height * viewScaleFactor);
        mEngineContext.mViewScaleFactor = viewScaleFactor;

        // Listener runs after all context fields are updated; the overlay then gets the scaled,
        // not raw, size.
        mEngineEventListener.onSurfaceChanged();

        if (mOverlayView != null) {
            mOverlayView.onSurfaceChanged(mEngineContext.mViewWidthScaled, mEngineContext.mViewHeightScaled);
        }
    }

    /**
     * Re-applies GL parameters and lets textures, geometry, text, the optional GL background and
     * the overlay set up their GL objects for the newly created surface.
     */
    public void onSurfaceCreated() {
        setGLParameters();

        mEngineContext.mTextureManager.onSurfaceCreated();
        mEngineContext.mGeometryManager.onSurfaceCreated();
        mEngineContext.mTextManager.onSurfaceCreated();

        if (mEngineContext.mGLBackground != null) {
            mEngineContext.mGLBackground.onSurfaceCreated();
        }

        if (mOverlayView != null) {
            mOverlayView.onSurfaceCreated();
        }

        GLHelper.checkGlError("EngineGL::onSurfaecCreated");
    }

    /**
     * Every event goes to InputManager with the scale factor. With GUI input enabled, the acting
     * pointer's scaled position, id and action are also recorded for the next update. Example:
     * factor 1.5 turns x=100 into 150. Unlisted actions return without touching the recorded
     * action.
     */
    public void onTouchEvent(MotionEvent event) {
        if (mRunning) {
            // Update input manager
            mEngineContext.mInputManager.handleTouchEvent(event, mEngineContext.mViewScaleFactor);

            // Handle overlay input if enabled
            if (mEngineContext.mGLParameters.mGUIInputEnabled) {

                final int action = event.getAction();
                final int maskedActionCode = action & MotionEvent.ACTION_MASK;

                // Extract the index of the pointer that triggered the action
                final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

                // Store press values for the GUI input handling in update
                mLastPressX = event.getX(pointerIndex) * mEngineContext.mViewScaleFactor;
                mLastPressY = event.getY(pointerIndex) * mEngineContext.mViewScaleFactor;
                mLastPressID = event.getPointerId(pointerIndex);

                PressAction pressAction;
                switch (maskedActionCode) {

                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:
                        pressAction = PressAction.Pressed;
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_CANCEL:
                    // Cancel and outside touches count as releases, so the overlay never keeps a
                    // button stuck pressed.
                    case MotionEvent.ACTION_OUTSIDE:
                        pressAction = PressAction.Released;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        pressAction = PressAction.Moved;
                        break;

                    default:
                        return;
                }

                mLastPressAction = pressAction;
            }
        }
    }

    /**
     * Depth testing is set every frame because the previous frame ended with it disabled. Both
     * color and depth buffers are cleared before drawing. The background is drawn with depth off
     * so it cannot hide scene geometry. Scene layers below mAboveOverlayLayer are drawn, then the
     * overlay and upper layers with depth off, so they always appear on top.
     */
    public void render() {
        if (mRendering) {

            GLHelper.checkGlError("EngineGL::render::start");

            // Set GL-parameters if they have changed
            if (mEngineContext.mGLParameters.mHasChanged) {
                setGLParameters();
                mEngineContext.mGLParameters.mHasChanged = false;
            }

            if (mEngineContext.mGLParameters.mDepthTestingEnabled) {
                GLES20.glEnable(GLES20.GL_DEPTH_TEST);
                GLES20.glDepthFunc(GLES20.GL_LEQUAL);
            } else {
                GLES20.glDisable(GLES20.GL_DEPTH_TEST);
            }

            // Render background using GL if defined
            GLBackground glBackground = mEngineContext.mGLBackground;

            /// Always clear the frame buffer
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

            if (glBackground != null) {
                // Background should always be rendered first and without
                // depth test

                if (mEngineContext.mGLParameters.mDepthTestingEnabled) {
                    GLES20.glDisable(GLES20.GL_DEPTH_TEST);
                }

                mEngineContext.mGLBackground.render();

                if (mEngineContext.mGLParameters.mDepthTestingEnabled) {
                GLES20.glEnable(GLES20.GL_DEPTH_TEST);
                }
            }

            // Render part of present scene that should be rendered before the overlay
            mWorldView.render(mEngineContext.mAboveOverlayLayer, mEngineContext.mProjectileLayer,
                    mEngineContext.mFloatingTextLayer);

            // Left disabled through the end of the frame; the depth setup at the top of render
            // turns it back on.
            if (mEngineContext.mGLParameters.mDepthTestingEnabled) {
                GLES20.glDisable(GLES20.GL_DEPTH_TEST);
            }



            // Render overlay
            mOverlayView.render();

            // Render top part of the scene that should be rendered above the overlay
            mWorldView.renderFromLayer(mEngineContext.mAboveOverlayLayer,
                    mEngineContext.mProjectileLayer, mEngineContext.mFloatingTextLayer);

            GLHelper.checkGlError("EngineGL::renderer");
        }
    }

    /**
     * Enables the 120-frame timing log in update and stack traces for failed state switches.
     */
    public void setDebugging(boolean enable) {
        mDebuging = enable;
    }

    public void setEngineStateListener(EngineStateListener listener) {
        mEngineStateListener = listener;
    }

    /**
     * Deferred until the next update; passing null has no effect because update switches only when
     * mNextState is non-null.
     */
    public void setState(EngineState state) {
        mNextState = state;
    }



    /**
     * Order: state switch, settings notice, then (while running) timing, dt smoothing, input,
     * simulation, GUI, overlay and picking. The simulation steps use only the smoothed dt.
     */
    public void update(double dt) {

        // Switch state if requested
        if (mNextState != null) {
            switchEngineState();
        }

        // Handled before the mRunning check, so settings changes reach the state even when the
        // engine is not running.
        if (mOnSettingsChanged) {
            mOnSettingsChanged = false;

            if (mPresentState != null) {
                mPresentState.onGameSettingsChanged();
            }
        }

        if (mRunning) {
            // Update debug timer
            if (mDebuging) {
                // Debug timing uses the raw dt, before smoothing replaces it.
                mDebugTime += dt;
                if (dt > mDebugMaxTime) {
                    mDebugMaxTime = dt;
                }

                // Logs and resets once the counter reaches 120 frames.
                if (++mDebugTimeCounter >= 120) {
                    Log.d("EngineGL", "Time per 120 frames = " + mDebugTime +
                            ", per frame = " + (mDebugTime / 120.0) + ", max frame time = " + mDebugMaxTime +
                            ", avg fps = " + (120.0 / mDebugTime) + " [Nodes = " + mEngineContext.mScene.getNumNodes() + "]" +
                            " Projectiles = " + mEngineContext.mProjectileManager.getNumActiveProjectiles() + "]");
                    mDebugTime = 0.0;
                    mDebugMaxTime = 0.0;
                    mDebugTimeCounter = 0;
                }
            }

            // Filter dt
            if (dt > 0.0 && dt < mEngineSettings.mTimeSmoothingCutoff) {
                mFilteredTime = (1.0 - mEngineSettings.mTimeSmoothingAlfa) * mFilteredTime +
                        mEngineSettings.mTimeSmoothingAlfa * dt;
            } else {
                mFilteredTime = mEngineSettings.mTimeSmoothingMaxTime;
            }

            // Use filtered dt
            dt = mFilteredTime;

            // Update input first of all
            if (mEngineContext.mInputManager.update()) {

                // Handle GUI input if enabled
                handleGUIInput();
            }

             // Update present state and present scene etc. if simulation are running
            if (mEngineContext.mSimulationRunning) {

                // Update engine state logic (sim) if present
                if (mPresentState != null) {
                    mPresentState.updateSimulation(dt);
                }

                // Update physics engine
                mEngineContext.mPhysicsEngine.update(dt);

                // Update scene
                mEngineContext.mScene.update(dt);

                // Update present animated objects / effects
                mEngineContext.mAnimatedEffectManager.update();

                // Update all particle systems
                mEngineContext.mParticleSystemManager.update();

                // Update animations that use project specific information
                if (mPresentState != null) {
                    // Runs after physics, scene, effects and particles have moved, so the state
                    // sees final positions for this frame.
                    mPresentState.postSimulationUpdate(dt);
                }
            }

            // Update engine state graphics (GUI) if present
            if (mPresentState != null) {
                // GUI and overlay updates run even while the simulation is paused.
                mPresentState.updateGUI(dt);
            }

            // Update GUI overlay etc.
            mEngineContext.mOverlay.update(dt);

            // Update picking register
            mEngineContext.mPickingManager.update();
        }
    }

}
