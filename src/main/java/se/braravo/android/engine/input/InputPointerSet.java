/*
 * Holds up to ten touch pointers in two buffers. handleEvent rebuilds the write buffer from a
 * MotionEvent, flip swaps it with the read buffer, and the getters and copyToClone read only the
 * read side. Writing, flipping and copying are synchronized on the set, so a flip cannot
 * interleave with an event being written or a copy in progress. Only the latest event before a
 * flip is kept, because each handleEvent starts from an empty write buffer.
 */
package se.braravo.android.engine.input;

import android.view.MotionEvent;

import se.braravo.android.core.math.Vector2f;

public class InputPointerSet
{
	
	public class Pointer
	{
		public Vector2f p = new Vector2f();
		public int id = -1;
	}
	
	private static final int mMaxPointers = 10;

	/**
	 * Set by every handleEvent and cleared by flip, so flip swaps only when a new event has
	 * arrived.
	 */
	private boolean mNeedsFlip;
	private int mNumReadPointers;
	private int mNumWritePointers;
	private Pointer[] mReadPointers;
	private Pointer[] mWritePointers;
	
	public InputPointerSet()
	{
		mNumReadPointers = 0;
		mNumWritePointers = 0;
		mNeedsFlip = false;
		mReadPointers = new Pointer[mMaxPointers];
		mWritePointers = new Pointer[mMaxPointers];
		for (int index = 0; index < mMaxPointers; index++)
		{
			mReadPointers[index] = new Pointer();
			mWritePointers[index] = new Pointer();
		}
	}
	
	private final void addPointer(float x, float y, int id)
	{
		// Pointers past the tenth are dropped.
		if (mNumWritePointers < mMaxPointers)
		{
			mWritePointers[mNumWritePointers].p.x = x;
			mWritePointers[mNumWritePointers].p.y = y;
			mWritePointers[mNumWritePointers].id = id;
			mNumWritePointers++;
		}
	}
	
	private final void removePointer(int index)
	{
		if ((index >= 0) && (index < mNumWritePointers))
		{
			// The last pointer is copied over the removed one, so order is not kept: removing
			// index 0 from [A, B, C] leaves [C, B].
			mWritePointers[index].p.x = mWritePointers[mNumWritePointers - 1].p.x;
			mWritePointers[index].p.y = mWritePointers[mNumWritePointers - 1].p.y;
			mWritePointers[index].id = mWritePointers[mNumWritePointers - 1].id;
			mNumWritePointers--;
		}
	}
	
	public final void clear()
	{
		// Only the write side is emptied, and the read side stays visible until the next flip.
		mNumWritePointers = 0;
	}
	
	public final synchronized InputPointerSet copyToClone(InputPointerSet output)
	{
		// Only the read side and its count are copied, into the output's read side; the output's
		// write side is left as it was.
		if (output != null)
		{
			output.mNumReadPointers = mNumReadPointers;
			for (int index = 0; index < mNumReadPointers; index++)
			{
				output.mReadPointers[index].p.x = mReadPointers[index].p.x;
				output.mReadPointers[index].p.y = mReadPointers[index].p.y;
				output.mReadPointers[index].id = mReadPointers[index].id;
			}
			return output;
		}
		else
		{
			output = new InputPointerSet();
			output.mNumReadPointers = mNumReadPointers;
			for (int index = 0; index < mNumReadPointers; index++)
			{
				output.mReadPointers[index].p.x = mReadPointers[index].p.x;
				output.mReadPointers[index].p.y = mReadPointers[index].p.y;
				output.mReadPointers[index].id = mReadPointers[index].id;
			}
			return output;
		}
	}
	
	public final synchronized boolean flip()
	{
		if (mNeedsFlip)
		{
			int temp = mNumWritePointers;
			mNumWritePointers = mNumReadPointers;
			mNumReadPointers = temp;
			Pointer[] t = mWritePointers;
			mWritePointers = mReadPointers;
			mReadPointers = t;
			mNeedsFlip = false;
			return true;
		}
		return false;
	}
	
	public final int getNumPointers()
	{
		return mNumReadPointers;
	}
	
	public final int getNumReadPointers()
	{
		return mNumReadPointers;
	}
	
	public final int getPointerId(int index)
	{
		if ((index >= 0) && (index < mNumReadPointers))
			return mReadPointers[index].id;
		else
			return -1;
	}
	
	public final Vector2f getPointerPos(int index)
	{
		// Returns the stored vector, not a copy, so its values change once later events and flips
		// reuse that buffer.
		if ((index >= 0) && (index < mNumReadPointers))
			return mReadPointers[index].p;
		else
			return null;
	}
	
	public final synchronized void handleEvent(MotionEvent e, float scale)
	{
		mNeedsFlip = true;
		clear();
		if (e != null)
		{
			final int pointerCount = e.getPointerCount();
			for (int index = 0; index < pointerCount; index++)
				addPointer(e.getX(index) * scale, e.getY(index) * scale, e.getPointerId(index));
			final int maskedAction = e.getAction() & MotionEvent.ACTION_MASK;
			// Removes the pointer at the index packed into bits 8–15 of the action, so only
			// pointers still down remain; ACTION_UP gives index 0. ACTION_CANCEL removes all pointers.
			if (maskedAction == MotionEvent.ACTION_CANCEL)
				clear();
			else if ((maskedAction == MotionEvent.ACTION_UP) || (maskedAction == MotionEvent.ACTION_POINTER_UP) ||
					(maskedAction == MotionEvent.ACTION_OUTSIDE))
				removePointer((e.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT);
		}
	}
	
}
