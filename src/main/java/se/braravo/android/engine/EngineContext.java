package se.braravo.android.engine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.opengl.GLES30;

import se.braravo.android.engine.ai.AIExecutor;
import se.braravo.android.engine.animation.AnimatedEffectManager;
import se.braravo.android.engine.animation.AnimationSequenceManager;
import se.braravo.android.engine.common.BlendMode;
import se.braravo.android.engine.events.EventManager;
import se.braravo.android.engine.explosions.ExplosionManager;
import se.braravo.android.engine.gameobjects.GameObjectFactory;
import se.braravo.android.engine.geometry.GeometryManager;
import se.braravo.android.engine.gui.Overlay;
import se.braravo.android.engine.input.AccelerometerInput;
import se.braravo.android.engine.input.InputManager;
import se.braravo.android.engine.particles.ParticleSystemManager;
import se.braravo.android.engine.physics.PhysicsEngine;
import se.braravo.android.engine.physics.PhysicsParameters;
import se.braravo.android.engine.picking.PickingManager;
import se.braravo.android.engine.projectiles.ProjectileManager;
import se.braravo.android.engine.projectiles.ProjectileTypeManager;
import se.braravo.android.engine.scene.NodeManager;
import se.braravo.android.engine.scene.Scene;
import se.braravo.android.engine.scene.SceneParameters;
import se.braravo.android.engine.shaders.ShaderManager;
import se.braravo.android.engine.sound.MusicManager;
import se.braravo.android.engine.sound.SoundManager;
import se.braravo.android.engine.sound.VibratorManager;
import se.braravo.android.engine.text.TextManager;
import se.braravo.android.engine.textures.TextureManager;

/**
 * Contains shared data and states needed by different objects in the engine to
 * interact.
 */
public class EngineContext {
	// Managers
	public InputManager mInputManager = null;
	public SoundManager mSoundManager = null;
	public MusicManager mMusicManager = null;
	public VibratorManager mVibratorManager = null;
	public GeometryManager mGeometryManager = null;
	public TextureManager mTextureManager = null;
	public ShaderManager mShaderManager = null;
	public PhysicsEngine mPhysicsEngine = null;
	public AIExecutor mAIExecutor = null;
	public AccelerometerInput mAccelerometerInput = null;
	public NodeManager mNodeManager = null;
	public GameObjectFactory mGameObjectFactory;
	public ProjectileManager mProjectileManager = null;
	public ProjectileTypeManager mProjectileTypeManager = null;
	public ExplosionManager mExplosionManager = null;
	public TextManager mTextManager = null;
	public AnimatedEffectManager mAnimatedEffectManager = null;
	public AnimationSequenceManager mAnimationSequenceManager = null;
	public PickingManager mPickingManager = null;
	public ParticleSystemManager mParticleSystemManager = null;
	public EventManager mEventManager = null;

	// Scene
	public Scene mScene = null;
	public Overlay mOverlay = null;
	public SceneParameters mSceneParameters = new SceneParameters();

	/**
	 * Portrait defaults of 1080 by 1920 apply until these fields are overwritten.
	 */
	public int mScreenWidth2 = 1080; // Screen width
	public int mScreenHeight2 = 1920; // Screen height

	public int mViewWidthScaled = 1080; // Scaled view width
	public int mViewHeightScaled = 1920; // Scaled view height

	public float mViewScaleFactor = 1.0f;

	public PhysicsParameters mPhysicsParameters = new PhysicsParameters();
	
	/**
	 * The simulation starts paused; only resumeSimulation sets this to true.
	 */
	public boolean mSimulationRunning = false;
	
	public GLParameters mGLParameters = new GLParameters();
	public GLBackground mGLBackground = null;

	/** Which layer the projectile are rendered in, and handled physics in */
	public int mProjectileLayer = 0;
	
	/** Above which layer the overlay elements are rendered */
	public int mAboveOverlayLayer = 1; 
	
	/** Which layer the floating text objects are rendered in  */
	public int mFloatingTextLayer = 0; 
	
	public EngineContext() {
	}
	
	public void enableBackfaceCulling(boolean enable) {
		mGLParameters.mBackfaceCullingEnabled = enable;
		// Every setter that writes mGLParameters raises this flag so the change can be noticed; a
		// new GL setter should do the same.
		mGLParameters.mHasChanged = true;
	}

	public void enableBlending(boolean enable) {
		mGLParameters.mBlendingEnabled = enable;
		// Enabling selects standard alpha blending (source alpha, one minus source alpha);
		// disabling clears the default mode to null.
		mGLParameters.mDefaultBlendMode = enable ? new BlendMode(GLES30.GL_SRC_ALPHA, GLES30.GL_ONE_MINUS_SRC_ALPHA) : null;
		mGLParameters.mHasChanged = true;
	}

	public void enableBlending(boolean enable, BlendMode blendMode) {
		mGLParameters.mBlendingEnabled = enable;
		// Unlike the one-argument form, the given mode is stored as passed, even when disabling or
		// when it is null.
		mGLParameters.mDefaultBlendMode = blendMode;
		mGLParameters.mHasChanged = true;
	}
	
	public void enableCollisionDetection(boolean enable) {
		// Physics setters only write mPhysicsParameters and never raise mHasChanged.
		mPhysicsParameters.mCollisionDetectionEnabled = enable;
	}

	public void enableCollisionResolution(boolean enable) {
		mPhysicsParameters.mCollisionResolutionEnabled = enable;
	}

	public void enableDepthTesting(boolean enable) {
		mGLParameters.mDepthTestingEnabled = enable;
		mGLParameters.mHasChanged = true;
	}
	
	public void enableGUIInput(boolean enable) {
		mGLParameters.mGUIInputEnabled = enable;
		mGLParameters.mHasChanged = true;
	}
	
	public void enableGUIInputRelay(boolean enable) {
		mGLParameters.mGUIInputRelayEnabled = enable;
		mGLParameters.mHasChanged = true;
	}
	
	public void enableGUISinglePointerOnly(boolean enable) {
		mGLParameters.mGUISinglePointerOnly = enable;
		mGLParameters.mHasChanged = true;
	}

	/**
	 * @param layeredMode Whether to render in several layers
	 * @param renderAboveOverlayFromLayer Used as the number of render layers and as the layer the overlay
	 * 			should be rendered after (on top of), if layered mode. If not layered mode, 1 is used.
	 */
	public void enableLayeredRendering(boolean layeredMode, int renderAboveOverlayFromLayer) {
		// Layered mode off collapses everything to one layer, so (false, 4) gives 1 render layer
		// with the overlay after layer 1, while (true, 4) gives 4 layers with the overlay after
		// layer 4.
		int renderAboveOverlayFromLayer2 = layeredMode ? renderAboveOverlayFromLayer : 1;
		// mScene must be set before this is called, or this throws a NullPointerException;
		// getNumRenderLayers and setRenderAboveOverlayFromLayer have the same precondition.
		mScene.setNumRenderLayers(renderAboveOverlayFromLayer2);
		mAboveOverlayLayer = renderAboveOverlayFromLayer2;
	}
	
	public void enablePhysicsEngine(boolean enable) {
		mPhysicsParameters.mPhysicsEngineEnabled = enable;
	}
		
	public int getNumRenderLayers() {
		return mScene.getNumRenderLayers();
	}
	
	public boolean isSimulationRunning() {
		return mSimulationRunning;
	}
	
	public void pauseSimulation() {
		mSimulationRunning = false;
	}
	
	public void resumeSimulation() {
		mSimulationRunning = true;
	}
	
	public void setBackgroundFromBitmap(Activity activity, Bitmap bitmap) {
		// Release old one if any
		if (mGLBackground != null) {
			mGLBackground.release();
			mGLBackground = null;
		}

		// A null bitmap only clears the current background.
		if (bitmap != null) {
			// Set new background
			mGLBackground = new GLBackground(activity, bitmap);
			// A background that failed to initialize is still released before the reference is
			// dropped, leaving mGLBackground null.
			if (!mGLBackground.isInitialized()) {
				// Drop it if initialization failed
				mGLBackground.release();
				mGLBackground = null;
			}
		}
	}
	
	public void setBackgroundFromDrawableFilename(Activity activity, String drawableFilename) {
		// Release old one if any
		if (mGLBackground != null) {
			if (drawableFilename != null) {
				// Asking again for the drawable already shown keeps the existing background
				// instead of reloading it.
				if (!mGLBackground.isSame(drawableFilename)) {
					mGLBackground.release();
					mGLBackground = null;
				}
			} else {
				mGLBackground.release();
				mGLBackground = null;
			}
		}
		
		if (drawableFilename != null) {
			// Set new background
			if (mGLBackground == null) {
				mGLBackground = new GLBackground(activity, drawableFilename);
				if (!mGLBackground.isInitialized()) {
					// Drop it if initialization failed
					mGLBackground.release();
					mGLBackground = null;
				}
			}
		}
	}
	
	public void setClearColor(float r, float g, float b, float a) {
		// Stored in RGBA order at indices 0 to 3.
		mGLParameters.mClearColor[0] = r;
		mGLParameters.mClearColor[1] = g;
		mGLParameters.mClearColor[2] = b;
		mGLParameters.mClearColor[3] = a;
		mGLParameters.mHasChanged = true;
	}
	
	public void setFloatingTextLayer(int layer) {
		mFloatingTextLayer = layer;
	}
	
	public void setProjectileLayer(int layer) {
		mProjectileLayer = layer;
	}
		
	/**
	 * Only applied if the layer is not above the number of render layers.
	 * @param renderAfterLayer Which layer the overlay should be rendered after (on top of), if layered mode.
	 */
	public void setRenderAboveOverlayFromLayer(int renderAfterLayer) {
		// A value equal to the layer count is accepted and larger ones are silently ignored,
		// keeping the previous value; with 3 layers, 3 applies and 4 does not.
		if (renderAfterLayer <= mScene.getNumRenderLayers()) {
			mAboveOverlayLayer = renderAfterLayer;
		}
	}
}
