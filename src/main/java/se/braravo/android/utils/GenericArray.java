package se.braravo.android.utils;

import java.lang.reflect.Array;

/**
 * Generic array class.
 *
 * @param <T>
 */
@SuppressWarnings("unchecked")
public class GenericArray<T> {

	/**
	 * Only the first mSize slots hold elements and the rest stay null. mData.length is the
	 * capacity, not the size.
	 */
	public int mSize = 0;
	public T[] mData;
	private Class<T> mElementType;
	private int mMaxSize = 0;
	
	/**
	 * Constructor
	 * 
	 * @param c
	 */
	public GenericArray(Class<T> c) {
		mElementType = c;
		// Starts with capacity 0, so the first pushBack grows the array.
		mData = (T[]) Array.newInstance(c, 0);
	}

	/**
	 * Constructor
	 * 
	 * @param c
	 * @param size
	 */
	public GenericArray(Class<T> c, int size) {
		mMaxSize = size;
		mElementType = c;
		mData = (T[]) Array.newInstance(c, size);
	}

	/**
	 * Clears all elements. Importantly, all references to elements are set to null.
	 */
	public void clear() {
		// Nulling the used slots drops references so elements can be collected; the capacity is
		// kept.
		for(int i = 0; i < mSize; ++i) {
			mData[i] = null;
		}
		mSize = 0;
	}
	
	/**
	 * Gets element at index.
	 * 
	 * @param idx
	 * @return
	 */
	public T get(int idx) {
		if(idx >= 0 && idx < mSize) {
			return mData[idx];
		}
		return null;
	}

	/**
	 * Get last element.
	 * 
	 * @return
	 */
	public T getBack() {
		return (mSize > 0 ? mData[mSize - 1] : null);
	}

	/**
	 * Returns number of items in array.
	 * 
	 * @return
	 */
	public int getSize() {
		return mSize;
	}
	
	/**
	 * Returns index of element or -1.
	 * 
	 * @param i
	 * @return
	 */
	public int indexOf(T i) {
		for(int idx = 0; idx < mSize; ++idx) {
			// Compares by identity (==), not equals(), so an equal but distinct object gives -1.
			if(mData[idx] == i) {
				return idx;
			}
		}
		return -1;
	}

	/**
	 * Remove last element.
	 */
	public void popBack() {
		if(mSize > 0) {
			mSize--;
			mData[mSize] = null;
		}
	}

	/**
	 * Remove last element, return it.
	 * 
	 * @return
	 */
	public T popGetBack() {
		if(mSize > 0) {
			mSize--;
			T ret = mData[mSize];
			mData[mSize] = null;
			return ret;
		}
		return null;
	}
	
	/**
	 * Adds an element.
	 * 
	 * @param toEnd
	 */
	public void pushBack(T toEnd) {

		// Capacity grows by a fixed 10 slots, for example 0 to 10 to 20, copying the first mSize
		// elements into the new array.
		if(mSize < mMaxSize) {
			mData[mSize] = toEnd;
			mSize++;
		} else {
			mMaxSize += 10;
			T[] tmp = (T[]) Array.newInstance(mElementType, mMaxSize);
			System.arraycopy(mData, 0, tmp, 0, mSize);
			mData = tmp;
			mData[mSize] = toEnd;
			mSize++;
		}
	}
	
	/**
	 * Remove element at index, swapping with last in array.
	 * 
	 * @param idx
	 */
	public void swapRemove(int idx) {
		// Constant-time removal that changes order: the last element moves into idx. An index out
		// of range is ignored.
		if(idx >= 0 && idx < mSize) {
			mSize--;
			mData[idx] = mData[mSize];
			mData[mSize] = null;
		}
	}

	/**
	 * Remove specific element, swapping with last in array.
	 * 
	 * @param obj
	 */
	public void swapRemove(T obj) {
		for(int i=0; i<mSize; ++i) {
			// Only the first identical occurrence is removed, and the last element takes its
			// place.
			if(mData[i] == obj) {
				mSize--;
				mData[i] = mData[mSize];
				mData[mSize] = null;
				return;
			}
		}
	}
	
	/**
	 * Creates array as copy of internal.
	 * 
	 * @return
	 */
	public T[] toArray() {
		// The copy has exactly mSize entries, of the element type given to the constructor.
		T[] copy =(T[]) Array.newInstance(mElementType, mSize);
		for(int i = 0; i < mSize; ++i) {
			copy[i] = mData[i];
		}
		return copy;
	}
}
