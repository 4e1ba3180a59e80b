/*
 * An immutable, named list of sprite frame indices with a per-frame time and an optional cycle
 * start. -1 is the value for no cycling.
 */
package se.braravo.android.engine.animation;

public class AnimationSequence {

	public final String mName;
	public final int[] mIndices;
	public final int mCycleStart;
	public final double mFrameTime;

	public AnimationSequence(String name, int[] indices, int cycleStart, double frameTime) {
		mName = name;
		// The caller's array is stored as is, not copied.
		mIndices = indices;
		// A cycle start at or beyond the index count becomes -1. With 4 indices, a cycleStart of 4
		// becomes -1. Negative values are kept unchanged.
		if (cycleStart < mIndices.length) {
			mCycleStart = cycleStart;
		}
		else {
			mCycleStart = -1;
		}
		mFrameTime = frameTime;
	}
}
