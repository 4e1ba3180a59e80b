/*
 * Classifies up to two touch pointers as a tap, a scroll or a pinch, one frame at a time. Each
 * frame needs preProcess, then process once for each touching pointer, then postProcess.
 * preProcess frees slots that were not touched in the previous frame, process fills the slots, and
 * postProcess decides the gesture from the positions. Each slot keeps its pointer's first,
 * previous and current positions, and movement is measured against the first one.
 */
package se.braravo.android.engine.input;

import se.braravo.android.core.math.Vector2f;

public class GestureDetector
{
	
	private int[] mPointerIds = {-1, -1};
	private boolean[] pointerTouched = {false, false};
	private Vector2f[] mPositionPrev = new Vector2f[2];
	private Vector2f[] mPositionNow = new Vector2f[2];
	private Vector2f[] mPositionFirst = new Vector2f[2];
	private Vector2f mPinchVector = new Vector2f();
	private float mPinchDistanceFirst;
	private float mPinchDistanceNow;
	
	private boolean mTapped = false;
	private boolean mScrolling = false;
	private boolean mPinching = false;
	
	/**
	 * Movement threshold shared by scroll and pinch detection.
	 */
	private float mScrollLimit = 50.0f;
	
	public GestureDetector()
	{
		mPositionPrev[0] = new Vector2f();
		mPositionPrev[1] = new Vector2f();
		mPositionFirst[0] = new Vector2f();
		mPositionFirst[1] = new Vector2f();
		mPositionNow[0] = new Vector2f();
		mPositionNow[1] = new Vector2f();
	}
	
	public float getPinchRatio()
	{
		// Ratio of the current distance between the two pointers to their starting distance; 100
		// at the start and 160 now gives 1.6.
		return mPinchDistanceNow / mPinchDistanceFirst;
	}
	
	public float getScrollX()
	{
		// Movement of slot 0 since its previous process call. It is zero on the frame a pointer
		// first lands, because process sets the previous and current positions equal then.
		return mPositionNow[0].x - mPositionPrev[0].x;
	}
	
	public float getScrollY()
	{
		return mPositionNow[0].y - mPositionPrev[0].y;
	}
	
	public float getTapX()
	{
		return mPositionNow[0].x;
	}
	
	public float getTapY()
	{
		return mPositionNow[0].y;
	}
	
	public boolean hasTapped()
	{
		return mTapped;
	}
	
	public boolean isPinching()
	{
		return mPinching;
	}
	
	public boolean isScrolling()
	{
		return mScrolling;
	}
	
	public void postProcess()
	{
		// If only the second pointer remains, it moves into slot 0, so the single-pointer logic
		// and the getters keep following it.
		if (!pointerTouched[0] && pointerTouched[1])
		{
			mPointerIds[0] = mPointerIds[1];
			pointerTouched[0] = true;
			mPositionNow[0].set(mPositionNow[1]);
			mPositionPrev[0].set(mPositionPrev[1]);
			mPositionFirst[0].set(mPositionFirst[1]);
			mPointerIds[1] = -1;
			pointerTouched[1] = false;
		}
		
		if (pointerTouched[0] && pointerTouched[1])
		{
			mScrolling = false;
			if (!mPinching)
			{
				mPinchVector.set(mPositionFirst[0].x - mPositionFirst[1].x, mPositionFirst[0].y - mPositionFirst[1].y);
				mPinchDistanceFirst = mPinchVector.getLength();
				mPinchVector.set(mPositionNow[0].x - mPositionNow[1].x, mPositionNow[0].y - mPositionNow[1].y);
				mPinchDistanceNow = mPinchVector.getLength();
				// Pinching starts once the distance between the pointers changes by more than the
				// limit from its starting value; for example, 100 to 160 differs by 60.
				if (Math.abs(mPinchDistanceNow - mPinchDistanceFirst) > mScrollLimit)
					mPinching = true;
			}
			else
			{
				mPinchVector.set(mPositionNow[0].x - mPositionNow[1].x, mPositionNow[0].y - mPositionNow[1].y);
				mPinchDistanceNow = mPinchVector.getLength();
			}
		}
		else if (pointerTouched[0])
		{
			mPinching = false;
			if (!mScrolling)
			{
				// A scroll starts when either axis moves more than the limit from where the
				// pointer landed.
				if (Math.abs(mPositionNow[0].x - mPositionFirst[0].x) > mScrollLimit)
					mScrolling = true;
				if (Math.abs(mPositionNow[0].y - mPositionFirst[0].y) > mScrollLimit)
					mScrolling = true;
			}
		}
		else
		{
			// Slot 0 keeps its id for one frame after release, so a tap is reported in the first
			// frame with no pointer down, unless the touch became a scroll or a pinch, or used
			// two pointers.
			if (mPointerIds[0] >= 0)
			{
				if (!mScrolling && !mPinching && mPointerIds[1] < 0)
					mTapped = true;
			}
			mScrolling = false;
			mPinching = false;
		}
	}
	
	public void preProcess()
	{
		mTapped = false;
		int pointerCount = 0;
		// A slot not touched last frame is freed here. A slot touched last frame keeps its id, but
		// it must be touched again this frame.
		for (int searchPointer = 0; searchPointer < pointerTouched.length; searchPointer++)
		{
			if (!pointerTouched[searchPointer])
				mPointerIds[searchPointer] = -1;
			else
				pointerCount++;
			pointerTouched[searchPointer] = false;
		}
		if (pointerCount <= 0)
			mScrolling = false;
		if (pointerCount <= 1)
			mPinching = false;
	}

	public void process(float x, float y, int touchPointer)
	{
		// The first slot that is free or already holds this id takes the pointer. When both slots
		// hold other ids, the pointer is ignored.
		for (int searchPointer = 0; searchPointer < mPointerIds.length; searchPointer++)
		{
			if (mPointerIds[searchPointer] == -1)
			{
				mPointerIds[searchPointer] = touchPointer;
				pointerTouched[searchPointer] = true;
				mPositionNow[searchPointer].set(x, y);
				mPositionPrev[searchPointer].set(x, y);
				mPositionFirst[searchPointer].set(x, y);
				break;
			}
			else if (mPointerIds[searchPointer] == touchPointer)
			{
				pointerTouched[searchPointer] = true;
				mPositionPrev[searchPointer].set(mPositionNow[searchPointer]);
				mPositionNow[searchPointer].set(x, y);
				break;
			}
		}
	}
	
	public void reset()
	{
		mTapped = false;
		mScrolling = false;
		mPinching = false;
		for (int c = 0; c < mPointerIds.length; c++)
			mPointerIds[c] = -1;
		for (int searchPointer = 0; searchPointer < pointerTouched.length; searchPointer++)
			pointerTouched[searchPointer] = false;
	}
	
}
