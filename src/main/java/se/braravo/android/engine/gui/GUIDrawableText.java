package se.braravo.android.engine.gui;

import se.braravo.android.engine.text.BufferedString;
import se.braravo.android.engine.text.TextManager;
import se.braravo.android.engine.textures.TextureAnimationSet;

/**
 * GUIDrawable that shows text.
 * 
 *
 */
public class GUIDrawableText extends GUIDrawable {
	public BufferedString mText;
	/**
	 * This hides GUIDrawable.mColor and holds only RGB. The base setAlpha and setColorFilter write
	 * the base array, not this one.
	 */
	public float[] mColor;
	public float mFontSize;
	public TextManager.TextAlignment mTextAlignment;
	public int mFontIndex;	// Index of the font to render with
	
	/**
	 * Constructor.
	 */
	public GUIDrawableText() {
		super();
		mText = new BufferedString();
		// The text color defaults to white.
		mColor = new float[3];
		mColor[0] = 1.0f;
		mColor[1] = 1.0f;
		mColor[2] = 1.0f;
		
		// The default font size is 64.
		mFontSize = 64.0f;
		mTextAlignment = TextManager.TextAlignment.Left;
		mFontIndex = 0;
	}
	
	/**
	 * Constructor.
	 * 
	 * @param text The string to display.
	 */
	public GUIDrawableText(String text) {
		super();
		mText = new BufferedString();
		mColor = new float[3];
		mColor[0] = 1.0f;
		mColor[1] = 1.0f;
		mColor[2] = 1.0f;
		
		mFontSize = 64.0f;
		mTextAlignment = TextManager.TextAlignment.Left;
		mFontIndex = 0;
		
		// The string is copied into the existing BufferedString.
		mText.reset(text);
	}
	
	/**
	 * Constructor.
	 * 
	 * @param text The string to display.
	 * @param r Red color component in the interval [0,1].
	 * @param g Green color component in the interval [0,1].
	 * @param b Blue color component in the interval [0,1].
	 */
	public GUIDrawableText(String text, float r, float g, float b) {
		super();
		mText = new BufferedString();
		mColor = new float[3];
		mColor[0] = 1.0f;
		mColor[1] = 1.0f;
		mColor[2] = 1.0f;
		
		mFontSize = 64.0f;
		mTextAlignment = TextManager.TextAlignment.Left;
		mFontIndex = 0;
		
		mText.reset(text);
		mColor[0] = r;
		mColor[1] = g;
		mColor[2] = b;
	}
	
	@Override
	public TextureAnimationSet getTextureAnimationSet() {
		// Text has no animation set, so callers of getTextureAnimationSet must handle null.
		return null;
	}
	
	/**
	 * Measures the length of the string in pixels.
	 * 
	 * @param textManager TextManager to use the metrics for.
	 * @return Length of the string that is displayed in the GUI, in pixels.
	 */
	public float measureTextWidth(TextManager textManager) {
		return textManager.getTextWidth(mText, mFontSize);
	}
	
	@Override
	public void rebuild(float newWidth, float newHeight) {
		// Nothing to do
	}
	
	/**
	 * Sets the text color.
	 * 
	 * @param r
	 * @param g
	 * @param b
	 * @return Pointer to this object.
	 */
	public GUIDrawableText setColor(float r, float g, float b) {
		mColor[0] = r;
		mColor[1] = g;
		mColor[2] = b;
		return this;
	}
	
	/**
	 * Sets the font size. Sizes not above zero are ignored.
	 * 
	 * @param size Font size.
	 * @return Pointer to this object.
	 */
	public GUIDrawableText setTextSize(float size) {
		// Zero and negative sizes leave the current size unchanged.
		if (size > 0)
			mFontSize = size;
		return this;
	}
}
