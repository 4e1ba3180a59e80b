package se.braravo.android.engine.scene;

import se.braravo.android.core.math.Matrix4f;

/**
 * This class is intended as a place where the render params
 * are stored (that the SceneNode can use).
 * 
 *
 */
public class NodeRenderParams {

	/**
	 * This matrix will contain world transforms.
	 * If a scene node have links to other scene nodes
	 * then their matrix will be calculated with parent
	 * matrices pushed onto the current model matrix.
	 * Note: After drawing using world matrix be sure to
	 * restore the model matrix with Matrix.pop().
	 */
	public final Matrix4f mWorldMatrix = new Matrix4f();
	
	/** For animation. */
	public SpriteAnimator mSpriteAnimator = null;
	
	/** Default light settings for this scene node. */
	public LightParams mLightParams = null;
	
	/** 
	 * Shader will send color filter to fragment shader. 
	 * Each component [r,g,b,a] can have value [0..1]
	 * It defaults to white [1,1,1,1].
	 */
	public float[] uColorFilter = new float[] { 1, 1, 1, 1 };
	
	/** Scale value to be used when drawing SceneNode. */
	public float[] uScale = new float[] { 1, 1, 1 };
	
	/** Color to be used when drawing SceneNode. */
	public float[] u_Color = new float[] { 1, 1, 1, 1 };
	
	/** Used by geometry. */
	public int mDrawIndexCount = -1;
	
	/**
	 * Transparency animation state, advanced only by update.
	 */
	private boolean mAnimatingTransparency = false;
	private double mTransparencyAnimationTime = 1;
	private float mTransparencyTarget = 1;
	private float mTransparencyChangePerSecond = 1;
	
	
	/**
	 * OpenGL variables uploader.
	 * If this member variable is set, this method will be called by the ObjectRenderProxy right before the DrawIndexBuffer is called. 
	 */
	public NodeGLUniforms mNodeGLUniforms = null;
	
	/**
	 * Animates the current transparency value towards a target in a given time. 
	 * @param target Target transparency ( [0..1], where 0 means fully transparent while 1 means no transparency at all. 
	 * @param totalAnimationTime The time this animation should execute.
	 */
	public void animateTransparency(float target, double totalAnimationTime) {
		// A negative time becomes 0.01. Zero is kept, which makes the rate infinite, but the first
		// update then ends the animation at the target.
		if ( totalAnimationTime < 0 ) totalAnimationTime = 0.01f;
		if ( target < 0 ) target = 0;
		if ( target > 1 ) target = 1;
		mTransparencyAnimationTime = totalAnimationTime;
		mTransparencyTarget = target;
		// For example, alpha 1 to 0.25 over 0.5 seconds gives -1.5 per second.
		mTransparencyChangePerSecond = (target - uColorFilter[3]) / (float)totalAnimationTime;  
		mAnimatingTransparency = true;
	}
	
	public void resetColor() {
		u_Color[0] = 1;
		u_Color[1] = 1;
		u_Color[2] = 1;		
		u_Color[3] = 1;
	}
	
	public void resetColorFilter() {
		uColorFilter[0] = 1;
		uColorFilter[1] = 1;
		uColorFilter[2] = 1;
		uColorFilter[3] = 1;
		// Resetting alpha stops any running animation so it cannot overwrite the value.
		mAnimatingTransparency = false;
	}
	
	public void setColor(float r, float g, float b, float a) {
		u_Color[0] = r;
		u_Color[1] = g;
		u_Color[2] = b;		
		u_Color[3] = a;
	}
	
	public void setColorFilter(float r, float g, float b, float a) {
		uColorFilter[0] = r;
		uColorFilter[1] = g;
		uColorFilter[2] = b;
		uColorFilter[3] = a;
		// A direct alpha value cancels a running animation.
		mAnimatingTransparency = false;
	}
	
	/**
	 * Set transparency of this object.
	 * @param transparency Transparency where 0 is completely transparent and 1 is no transparency at all.
	 */
	public void setTransparency(float transparency) {
		if ( transparency < 0 ) transparency = 0;
		if ( transparency > 1 ) transparency = 1;
		uColorFilter[3] = transparency;
		// Cancelling keeps a running animation from overriding this value on the next update.
		mAnimatingTransparency = false;
	}
	
	public void update(double elapsedTime) {
		if (mSpriteAnimator != null) {
			mSpriteAnimator.update(elapsedTime);
		}
		if (mAnimatingTransparency) {
			mTransparencyAnimationTime -= elapsedTime;
			// While time remains, alpha moves by rate times elapsed time and is clamped to [0..1].
			// When time runs out it snaps to the target, so rounding drift never remains.
			if ( mTransparencyAnimationTime > 0 ) {
				uColorFilter[3] += mTransparencyChangePerSecond * elapsedTime;
				if ( uColorFilter[3] < 0 ) uColorFilter[3] = 0;
				if ( uColorFilter[3] > 1 ) uColorFilter[3] = 1;
			} else {
				mAnimatingTransparency = false;
				uColorFilter[3] = mTransparencyTarget;
			}
		}
	}
}
