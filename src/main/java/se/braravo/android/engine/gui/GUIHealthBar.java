package se.braravo.android.engine.gui;

/**
 * A display element for a health bar.
 * 
 *
 */
public class GUIHealthBar extends GUIImage {
	/**
	 * When true, the left edge stays at mX and the bar shrinks from the right. When false, the
	 * right edge stays at mX + mMaxWidth. Example: maxWidth 100, health 0.3 and x 10 give x 80
	 * with width 30.
	 */
	private boolean mExtendingRight = true;
	private float mX, mY;
	private float mMaxWidth, mHeight;
	private float mHealth;
	/**
	 * Four parallel arrays of equal length, kept sorted ascending by position.
	 */
	private float[] mInterpolationPoints = new float[0];
	private float[] mInterpolationRed = new float[0];
	private float[] mInterpolationGreen = new float[0];
	private float[] mInterpolationBlue = new float[0];
	
	/**
	 * Constructor
	 * 
	 * @param drawable The drawable to use for the element.
	 * @param initialHealth The element's health relative to the maximum width, in the interval [0,1]
	 * @param x X-position of the element.
	 * @param y Y-position of the element.
	 * @param maxWidth Maximum width of the element.
	 * @param height Height of the element.
	 */
	public GUIHealthBar(GUIDrawableSprite drawable, float initialHealth, float x, float y, float maxWidth, float height) {
		super(drawable);
		mX = x;
		mY = y;
		mHealth = initialHealth;
		mMaxWidth = maxWidth;
		mHeight = height;
		
		// Health is clamped to [0,1].
		if (mHealth < 0)
			mHealth = 0;
		if (mHealth > 1.0f)
			mHealth = 1.0f;
		
		// updateColor is not called here, so the interpolated color is first applied on the first
		// setHealth.
		setPositionAndSize(x, y, mMaxWidth * mHealth, mHeight);
	}
	
	/**
	 * Updates the color, including the color filter for the underlying drawable, depending on the
	 * current health and the interpolation points.
	 */
	private void updateColor() {
		//
		// If there are more than one interpolation points, we must find the points to either side of mHealth
		// and interpolate between them.
		//
		if (mInterpolationPoints.length > 1) {
			// Find the closest upper interpolation point
			int upperIndex = 1;
			// The search starts at 1 and stops at the last index, so lowerIndex and upperIndex
			// always form a valid adjacent pair. Health outside the point range uses the first or
			// last pair.
			while (upperIndex < mInterpolationPoints.length - 1 && mHealth > mInterpolationPoints[upperIndex])
				upperIndex++;
			
			// Get the lower index now we know the upper
			int lowerIndex = upperIndex - 1;
			
			//
			// Do a linear interpolation between the lower and upper points
			//
			
			// Distance between the two interpolation points
			float dist = mInterpolationPoints[upperIndex] - mInterpolationPoints[lowerIndex];
			
			// The distances between the actual health status and each interpolation point
			// relative to the point distance
			float upperDist = Math.max(0f, Math.min(1f, (mHealth - mInterpolationPoints[lowerIndex]) / dist));
			// The two weights sum to 1. Example: points 0.2 and 0.6 with health 0.3 give upper
			// 0.25 and lower 0.75. Adjacent points must differ, because dist is the divisor.
			float lowerDist = 1f - upperDist;
			
			// The color output
			float[] c = mDrawable.mColor;
			
			// Interpolate the color
			c[0] = mInterpolationRed[lowerIndex] * lowerDist + mInterpolationRed[upperIndex] * upperDist;
			// Alpha in c[3] is left untouched.
			c[1] = mInterpolationGreen[lowerIndex] * lowerDist + mInterpolationGreen[upperIndex] * upperDist;
			c[2] = mInterpolationBlue[lowerIndex] * lowerDist + mInterpolationBlue[upperIndex] * upperDist;
		}
		//
		// If there is only one interpolation point, just use it to set the color filter.
		//
		else if (mInterpolationPoints.length == 1) {
			// With a single point, the color is constant whatever the health.
			float[] c = mDrawable.mColor;
			c[0] = mInterpolationRed[0];
			c[1] = mInterpolationGreen[0];
			c[2] = mInterpolationBlue[0];
		}
	}
	
	/**
	 * Adds a color interpolation point. When the health of the element is changed,
	 * the color filter added to the underlying drawable will be interpolate between
	 * nearby points as it is changed. Anything above that top will have the color of the top,
	 * and anything under the bottom will have the color of the bottom.
	 * 
	 * @param position Health of the element in [0, 1] coordinates.
	 * @param r Red component of the point, range [0,1].
	 * @param g Green component of the point, range [0,1].
	 * @param b Blue component of the point, range [0,1].
	 */
	public void addColorInterpolationPoint(float position, float r, float g, float b) {
		// Allocate new arrays
		float[] newInterpolationPoints = new float[mInterpolationPoints.length + 1];
		// The arrays grow by one on every call, and the old entries are copied first.
		float[] newInterpolationRed = new float[mInterpolationRed.length + 1];
		float[] newInterpolationGreen = new float[mInterpolationGreen.length + 1];
		float[] newInterpolationBlue = new float[mInterpolationBlue.length + 1];
		
		// Copy the old display points to the new array
		for (int i = 0; i < mInterpolationPoints.length; i++) {
			newInterpolationPoints[i] = mInterpolationPoints[i];
			newInterpolationRed[i] = mInterpolationRed[i];
			newInterpolationGreen[i] = mInterpolationGreen[i];
			newInterpolationBlue[i] = mInterpolationBlue[i];
		}
		
		// Find the point's position in the array
		for (int i = newInterpolationPoints.length - 1; i >= 0; i--) {
			// One insertion sort step from the end: entries not below position shift right until
			// the slot is found. A duplicate position goes before the existing equal entries.
			if (i > 0 && position > newInterpolationPoints[i-1]) {
				newInterpolationPoints[i] = position;
				newInterpolationRed[i] = r;
				newInterpolationGreen[i] = g;
				newInterpolationBlue[i] = b;
				
				break;
			}
			else if (i > 0) {
				newInterpolationPoints[i] = newInterpolationPoints[i-1];
				newInterpolationRed[i] = newInterpolationRed[i-1];
				newInterpolationGreen[i] = newInterpolationGreen[i-1];
				newInterpolationBlue[i] = newInterpolationBlue[i-1];
			}
			else {
				// Reached only when position is not above any existing entry, so it goes to the
				// front.
				newInterpolationPoints[0] = position;
				newInterpolationRed[0] = r;
				newInterpolationGreen[0] = g;
				newInterpolationBlue[0] = b;
			}
		}
		
		// Use the new arrays
		mInterpolationPoints = newInterpolationPoints;
		mInterpolationRed = newInterpolationRed;
		mInterpolationGreen = newInterpolationGreen;
		mInterpolationBlue = newInterpolationBlue;
	}
	
	/**
	 * @return The health of the element in [0,1].
	 */
	public float getHealth() {
		return mHealth;
	}
	
	/**
	 * Sets if the health bar is extending from left to right. If extending from left to right the
	 * visual health bar will be shown so that it increases and decreases on the right side.
	 * 
	 * @param extendRight If extending to the right.
	 */
	public GUIHealthBar setExtendingRight(boolean extendRight) {
		mExtendingRight = extendRight;
		
		return this;
	}
	
	/**
	 * Sets the health of the element, as a value in [0,1].
	 * 
	 * @param health
	 */
	public void setHealth(float health) {
		// Health is clamped to [0,1] before both the color and the size use it.
		mHealth = health;
		
		if (mHealth < 0)
			mHealth = 0;
		if (mHealth > 1.0f)
			mHealth = 1.0f;
		
		// Update the color filter
		updateColor();
		
		// Update the element size
		if (mExtendingRight)
			setSize(mMaxWidth * mHealth, mHeight);
		else
			setPositionAndSize(mMaxWidth - mHealth * mMaxWidth + mX, mY, mMaxWidth * mHealth, mHeight);
	}
}
