package se.braravo.android.engine.gui;

import se.braravo.android.engine.text.TextManager;

/**
 * GUIControl that shows a string. The single GUIDrawableText is set to be the active drawable of the
 * GUIControl object.
 * 
 *
 */
public class GUILabel extends GUIControl {
	/**
	 * This is the same object as the control's drawable, set through setDrawable.
	 */
	public GUIDrawableText mTextDrawable = null;
	
	/**
	 * Default constructor.
	 */
	public GUILabel() {
		// The drawable is created after super so that it can be kept in mTextDrawable as well.
		super(null);
		
		mTextDrawable = new GUIDrawableText();
		setDrawable(mTextDrawable);
	}
	
	/**
	 * Constructor
	 * 
	 * @param x X-position of the label.
	 * @param y Y-position of the label.
	 */
	public GUILabel(float x, float y) {
		super(null);
		
		mTextDrawable = new GUIDrawableText();
		setDrawable(mTextDrawable);
		setPosition(x, y);
	}
	
	/**
	 * Constructor.
	 * 
	 * @param text The text to display in the label.
	 * @param x X-position of the label.
	 * @param y Y-position of the label.
	 */
	public GUILabel(String text, float x, float y) {
		super(null);
		
		mTextDrawable = new GUIDrawableText(text);
		setDrawable(mTextDrawable);
		setPosition(x, y);
	}
	
	/**
	 * Constructor.
	 * 
	 * @param text The text to display in the label.
	 * @param r Red component of the text color.
	 * @param g Green component of the text color.
	 * @param b Blue component of the text color.
	 */
	public GUILabel(String text, float r, float g, float b) {
		super(null);
		
		// This constructor sets no position.
		mTextDrawable = new GUIDrawableText(text, r, g, b);
		setDrawable(mTextDrawable);
	}
	
	/**
	 * @return The current font size.
	 */
	public float getFontSize() {
		return mTextDrawable.mFontSize;
	}
	
	/**
	 * @return If the text is centered horizontally.
	 */
	public boolean isCenteredHorizontal() {
		// Both Left and Right alignment report false.
		return (mTextDrawable.mTextAlignment == TextManager.TextAlignment.Center);
	}
	
	@Override
	public void layout() {
		// A label doesn't have any children. Intentionally left empty
	}
	
	/**
	 * Measures and returns the width of the text.
	 * 	
	 * @param textManager The TextManager to use to measure the length of the string.
	 * @return The length of the string with the current font size when drawn in the GUI.
	 */
	public float measureTextWidth(TextManager textManager) {
		return mTextDrawable.measureTextWidth(textManager);
	}
	
	/**
	 * Sets if the text is to be drawn horizontally centered.
	 */
	public void setCenteredHorizontally() {
		mTextDrawable.mTextAlignment = TextManager.TextAlignment.Center;
	}
	
	/**
	 * Sets the text color.
	 * 
	 * @param r
	 * @param g
	 * @param b
	 * @return Pointer to this object.
	 */
	public GUILabel setColor(float r, float g, float b) {
		mTextDrawable.setColor(r, g, b);
		return this;
	}
	
	/**
	 * @param fontIndex Index of the font to use for rendering the text.
	 */
	public void setFontIndex(int fontIndex) {
		mTextDrawable.mFontIndex = fontIndex;
	}
	
	/**
	 * Sets the text size.
	 * 
	 * @param fontSize Size of the text.
	 * @return Pointer to this object.
	 */
	public GUILabel setFontSize(float fontSize) {
		// Stored directly, so zero or negative sizes are kept, unlike with
		// GUIDrawableText.setTextSize.
		mTextDrawable.mFontSize = fontSize;
		return this;
	}
	
	/**
	 * Sets if the text is to be drawn aligned horizontally to the left.
	 */
	public void setLeftAlignedText() {
		mTextDrawable.mTextAlignment = TextManager.TextAlignment.Left;
	}
	
	/**
	 * Sets if the text is to be drawn aligned horizontally to the right.
	 */
	public void setRightAlignedText() {
		mTextDrawable.mTextAlignment = TextManager.TextAlignment.Right;
	}
	
	/**
	 * Sets the text on the label.
	 * 
	 * @param text The string to display.
	 */
	public void setText(String text) {
		// The existing BufferedString is reused instead of being replaced.
		mTextDrawable.mText.reset(text);
	}
}
