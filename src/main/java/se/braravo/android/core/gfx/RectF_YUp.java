/*
 * Mutable float rectangle whose y axis points up, so height is top minus bottom and stays positive
 * only while top lies above bottom. The static overlap test uses strict comparisons, so rectangles
 * that only touch at an edge do not intersect, while contains includes points on every edge.
 */
package se.braravo.android.core.gfx;

import app.util.ParcelUtils;

public class RectF_YUp {
	public float left;
	public float top;
	public float right;
	public float bottom;

	public RectF_YUp() {
	}

	public RectF_YUp(RectF_YUp src) {
		left = src.left;
		right = src.right;
		top = src.top;
		bottom = src.bottom;
	}

	public static boolean intersects(RectF_YUp a, RectF_YUp b) {
		return (a.left < b.right) && (b.left < a.right) && (a.bottom < b.top) && (b.bottom < a.top);
	}

	public float centerX() {
		return ParcelUtils.lerp(right, left, 0.5f, left);
	}

	public float centerY() {
		return top - ((top - bottom) * 0.5f);
	}

	public boolean contains(float x, float y) {
		return x >= left && x <= right && y <= top && y >= bottom;
	}

	public float height() {
		return top - bottom;
	}

	public void offset(float dx, float dy) {
		left += dx;
		right += dx;
		top += dy;
		bottom += dy;
	}

	/**
	 * Width and height are kept; the new top is the upper edge and bottom is placed h below it.
	 */
	public void offsetTo(float newLeft, float newTop) {
		float w = width();
		float h = height();

		left = newLeft;
		right = newLeft + w;
		top = newTop;
		bottom = newTop - h;
	}

	public void set(float newLeft, float newTop, float newRight, float newBottom) {
		left = newLeft;
		top = newTop;
		right = newRight;
		bottom = newBottom;
	}

	public float width() {
		return right - left;
	}
}
