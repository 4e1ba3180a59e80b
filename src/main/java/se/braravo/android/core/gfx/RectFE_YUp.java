/*
 * Adds area, intersection and overlap-ratio tests to the y-up rectangle, plus re-centering and
 * resizing about the current center. Overlap ratios divide by the area of the argument rectangle,
 * not of this one, so they measure how much of the other rectangle this one covers.
 */
package se.braravo.android.core.gfx;

import android.graphics.Point;
import android.util.Log;

public class RectFE_YUp extends RectF_YUp {
	/**
	 * Example: this spans x 0..10, y 0..10 and rect spans x 5..15, y 0..10; the intersection is 5
	 * by 10, giving 50 / 100 = 0.5. Non-overlapping rectangles give 0. Both rectangles are logged
	 * on each overlap.
	 */
	public float calculateIntersection(RectFE_YUp rect) {
		if (intersects(this, rect)) {
			Log.d("CreativeAIS", "1st: " + left + "," + top + "," + right + "," + bottom);
			Log.d("CreativeAIS", "2nd: " + rect.left + "," + rect.top + "," + rect.right + "," + rect.bottom);
			RectFE_YUp intersection = intersection(rect);
			float intesectionArea = intersection.calculateArea();
			float rectArea = rect.calculateArea();

			return intesectionArea / rectArea;
		}
		return 0;
	}

	public RectFE_YUp() {
		super();
	}

	public RectFE_YUp(RectFE_YUp src) {
		super(src);
	}

	public float calculateArea() {
		float width = this.width();
		float height = this.height();
		return width * height;
	}

	public RectFE_YUp copy() {
		return new RectFE_YUp(this);
	}

	/**
	 * With y pointing up the overlap's top is the lower of the two tops and its bottom the higher
	 * bottom. For disjoint inputs the result has negative width or height.
	 */
	public RectFE_YUp intersection(RectFE_YUp b) {
		RectFE_YUp r = new RectFE_YUp();
		r.left = Math.max(left, b.left);
		r.top = Math.min(top, b.top);
		r.right = Math.min(right, b.right);
		r.bottom = Math.max(bottom, b.bottom);
		return r;
	}

	/**
	 * The ratio must strictly exceed the threshold, so a threshold of 0.5 rejects exactly half
	 * coverage.
	 */
	public boolean intersects(RectFE_YUp rect, double intersectionTreshold) {
		if (intersects(this, rect)) {
			RectFE_YUp s = intersection(rect);
			return ((double) s.calculateArea() / rect.calculateArea()) > intersectionTreshold ? true : false;
		}
		return false;
	}

	public void setCenter(float x, float y) {
		float width = this.width();
		float height = this.height();
		float halfWidth = width / 2.f;
		float halfHeight = height / 2.f;
		left = x - halfWidth;
		right = x + halfWidth;
		top = y + halfHeight;
		bottom = y - halfHeight;
	}

	public void setSize(Point size) {
		float centerX = this.centerX();
		float centerY = this.centerY();

		// size.x / 2 is integer division, so an odd size of 5 yields a width of 4.
		left = centerX - (size.x / 2);
		right = centerX + (size.x / 2);
		top = centerY + (size.y / 2);
		bottom = centerY - (size.y / 2);
	}
}
