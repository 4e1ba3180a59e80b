/*
 * Keeps CollisionWorker references in an array that grows when full. Entries below mSize are live,
 * and every slot from mSize up is kept null. Removal swaps the last entry into the gap, so the
 * order of entries is not kept.
 */
package se.braravo.android.engine.physics;

public class CollisionWorkerList {
	private int mMaxSize;
	public CollisionWorker[] mData;
	
	public int mSize = 0;
	
	public CollisionWorkerList(int capacity) {
		this.mMaxSize = capacity;
		this.mData = new CollisionWorker[capacity];
	}
	
	public void clear() {
		for (int i = 0; i < mSize; ++i) {
			mData[i] = null;
		}
		mSize = 0;
	}
	
	public CollisionWorker get(int index) {
		if (index >= 0 && index < mSize) {
			return mData[index];
		} else {
			return null;
		}
	}
	
	public CollisionWorker getBack() {
		if (mSize > 0) {
			return mData[mSize-1];
		} else {
			return null;
		}
	}
	
	public void popBack() {
		if (mSize > 0) {
			--mSize;
			mData[mSize] = null;
		}
	}

	public CollisionWorker popGetBack() {
		if (mSize > 0) {
			--mSize;
			CollisionWorker cw = mData[mSize];
			mData[mSize] = null;
			return cw;
		} else {
			return null;
		}
	}
	
	/**
	 * When the array is full it grows by ten slots. For example, with capacity 30, the 31st push
	 * makes a 40-slot array and copies the 30 live entries into it.
	 */
	public void pushBack(CollisionWorker collisionWorker) {
		if (mSize < mMaxSize) {
			mData[mSize] = collisionWorker;
		} else {
			mMaxSize += 10;
			CollisionWorker[] tempData = new CollisionWorker[mMaxSize];
			System.arraycopy(mData, 0, tempData, 0, mSize);
			mData = tempData;
			tempData[mSize] = collisionWorker;
		}
		mSize += 1;
	}

	public void swapRemove(int index) {
		if (index >= 0 && index < mSize) {
			--mSize;
			// The last live entry fills the gap. If index is the last entry, it is copied onto
			// itself and the next line nulls it.
			mData[index] = mData[mSize];
			mData[mSize] = null;
		}
	}
	
	/**
	 * Matches by reference identity and removes only the first match. Nothing happens if the
	 * worker is absent.
	 */
	public void swapRemove(CollisionWorker collisionWorker) {
		for (int i = 0; i < mSize; ++i) {
			if (mData[i] == collisionWorker) {
				--mSize;
				mData[i] = mData[mSize];
				mData[mSize] = null;
				return;
			}
		}
	}

	/**
	 * Returns a new array exactly mSize long, so later list changes don't alter it, although the
	 * workers themselves are shared.
	 */
	public CollisionWorker[] toArray() {
		CollisionWorker[] tempData = new CollisionWorker[mSize];
		for (int i = 0; i < mSize; ++i) {
			tempData[i] = mData[i];
		}
		return tempData;
	}
}
