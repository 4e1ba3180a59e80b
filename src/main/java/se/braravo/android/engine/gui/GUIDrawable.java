package se.braravo.android.engine.gui;

import se.braravo.android.engine.textures.TextureAnimationSet;

/**
 * Base class for objects that can be drawn in the GUI.
 * 
 *
 */
public abstract class GUIDrawable {
	/**
	 * Frame counts default to 1, so the whole texture is one frame.
	 */
	public int mNumSubTexturesX, mNumSubTexturesY;
	public float[] mColor;
	public boolean mVisible;
	
	/**
	 * Constructor
	 * 
	 */
	public GUIDrawable() {
		// Default constructor
		mColor = new float[4];
		// RGBA, starting as opaque white, which leaves the drawable untinted. Index 3 is the alpha
		// that setAlpha writes.
		mColor[0] = 1.0f;
		mColor[1] = 1.0f;
		mColor[2] = 1.0f;
		mColor[3] = 1.0f;
		
		mVisible = true;
		mNumSubTexturesX = 1;
		mNumSubTexturesY = 1;
	}
	
	/**
	 * Constructor
	 * 
	 * @param numSubTexturesX Number of horizontal animation frames in the texture image
	 * @param numSubTexturesY Number of vertical animation frames in the texture image
	 */
	public GUIDrawable(int numSubTexturesX, int numSubTexturesY) {
		mColor = new float[4];
		mColor[0] = 1.0f;
		mColor[1] = 1.0f;
		mColor[2] = 1.0f;
		mColor[3] = 1.0f;
		
		mVisible = true;
		mNumSubTexturesX = numSubTexturesX;
		mNumSubTexturesY = numSubTexturesY;
	}
	
	/**
	 * If the drawable object is a GUIDrawableSprite, it has an animation set
	 * that is returned by this method. If it is not a GUIDrawableSprite, null is returned.
	 * 
	 * @return The animation set for the object. Null if not a GUIDrawableSprite.
	 */
	public abstract TextureAnimationSet getTextureAnimationSet();
	
	/**
	 * Called when the parent GUIControl has changed size.
	 * 
	 * @param newWidth
	 * @param newHeight
	 */
	public abstract void rebuild(float newWidth, float newHeight);
	
	/**
	 * Sets the opacity as a value in the interval 0 to 1.
	 * 
	 * @param alpha
	 */
	public void setAlpha(float alpha) {
		// Only alpha changes. The value is stored as given and is not clamped to [0,1].
		mColor[3] = alpha;
	}
	
	/**
	 * Sets the color filter.
	 * 
	 * @param r
	 * @param g
	 * @param b
	 * @param a
	 */
	public void setColorFilter(float r, float g, float b, float a) {
		mColor[0] = r;
		mColor[1] = g;
		mColor[2] = b;
		mColor[3] = a;
	}
}
