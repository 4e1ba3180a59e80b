package se.braravo.android.engine.gui;

/**
 * An image button consists of a static background image and a smaller GUIImage inside the border of the button.
 * This object holds a GUIImage object and "discovers" its size and position based on the border thickness.
 * 
 *
 */
public class GUIImageButton extends GUIControl {
	/**
	 * Null when no content drawable was given. Every method that forwards to the child checks for
	 * this.
	 */
	private GUIControl mChildImage = null;
	private float mMarginX, mMarginY;
	private boolean mSquareInnerImage;
	private boolean mLeftAlignedInner = false;
	private boolean mMarginInPixels = false;
	
	/**
	 * Constructor.
	 * 
	 * @param backgroundDrawable The image to draw as background
	 * @param contentDrawable An image to draw on top of the background
	 * @param marginX Horizontal border to use as margin, as fraction of button size
	 * @param marginY Vertical border to use as margin, as fraction of button size
	 * @param squareContentImage True if the width and height of the content image will be the same.
	 * 		False if the content image fills the area inside the margins.
	 */
	public GUIImageButton(GUIDrawableSprite backgroundDrawable, GUIDrawableSprite contentDrawable,
			float marginX, float marginY, boolean squareContentImage) {
		super(backgroundDrawable);
		mMarginX = marginX;
		mMarginY = marginY;
		mSquareInnerImage = squareContentImage;
		
		// Set up the child images
		if (contentDrawable != null) {
			mChildImage = new GUIImage(contentDrawable);
			// The inner image is not clickable.
			mChildImage.setClickable(false);
			addChild(mChildImage);
		}
	}
	
	@Override
	public void layout() {
		if (mChildImage != null) {
			float w = getWidth();
			float h = getHeight();
			
			// Compute size
			float childWidth = w * (1.0f - 2.0f * mMarginX);
			// With fractional margins the margin applies on both sides. Example: width 200 with
			// marginX 0.1 gives 160.
			float childHeight = h * (1.0f - 2.0f * mMarginY);
			
			// Margins specified in pixels?
			if (mMarginInPixels) {
				// With pixel margins: width 200 with marginX 10 gives 180.
				childWidth = w - 2.0f * mMarginX;
				childHeight = h - 2.0f * mMarginY;
			}
			
			// If the inner image is to be square, find the smallest one of width and height
			if (mSquareInnerImage) {
				// A square inner image takes the smaller side so that it fits inside both margins.
				float smallestSize = Math.min(childWidth, childHeight);
				childWidth = smallestSize;
				childHeight = smallestSize;
			}
			
			// Compute position
			float childPosX = 0.5f * (w - childWidth);
			// The child is centred on both axes by default.
			float childPosY = 0.5f * (h - childHeight);
			
			// Left aligned inner image?
			if (mLeftAlignedInner) {
				// When left aligned, x equals the margin, scaled by the width when the margins are
				// fractional. y stays centred.
				childPosX = mMarginX;
				if (!mMarginInPixels)
					childPosX *= w;
			}
			
			// Update the child
			mChildImage.setPositionAndSize(childPosX, childPosY, childWidth, childHeight);
		}
	}
	
	@Override
	public void setAlpha(float alpha) {
		// Alpha and the color filter are forwarded, so the inner image fades and tints together
		// with the background.
		super.setAlpha(alpha);
		
		if (mChildImage != null)
			mChildImage.setAlpha(alpha);
	}
	
	/**
	 * Shows or hide the background image.
	 * 
	 * @param visible
	 */
	public void setBackgroundVisibility(boolean visible) {
		// Only the background is hidden. The inner image keeps its own visibility.
		if (mDrawable != null)
			mDrawable.mVisible = visible;
	}
	
	@Override
	public void setColorFilter(float r, float g, float b, float a) {
		super.setColorFilter(r, g, b, a);
		
		if (mChildImage != null)
			mChildImage.setColorFilter(r, g, b, a);
	}
	
	/**
	 * If the icon is to be left aligned on the button areas.
	 * 
	 *
	 * @param leftAligned
	 * @return Pointer to this object
	 */
	public GUIImageButton setLeftAlignedInner(boolean leftAligned) {
		mLeftAlignedInner = leftAligned;
		return this;
	}
	
	/**
	 * Sets if the margins are specified in pixels or as a fraction of the total view area.
	 * 
	 * @param isPixels
	 * @return Pointer to this object
	 */
	public GUIImageButton setMarginInPixels(boolean isPixels) {
		// The flag is read only in layout and takes effect at the next layout.
		mMarginInPixels = isPixels;
		
		return this;
	}
	
	/**
	 * Sets a new sprite for the inner image.
	 * 
	 * @param contentDrawable
	 */
	public void setSprite(GUIDrawableSprite contentDrawable) {
		// Does nothing when the button was built without a content drawable.
		if (mChildImage != null)
			mChildImage.setDrawable(contentDrawable);
	}
}
