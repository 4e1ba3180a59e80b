/*
 * Growable array of scene nodes that SceneView draws as one render layer, together with the
 * layer's blend mode and scissor rectangle. Slots at or above mSize are set to null on removal.
 * The iterator reads mSize and mData live rather than a snapshot.
 */
package se.braravo.android.engine.scene;

import java.util.Iterator;

import se.braravo.android.engine.common.BlendMode;

public class SceneNodeList implements Iterable<SceneNode>
{
	public int				mSize = 0;
	/**
	 * Read directly by SceneView up to mSize; entries past mSize are null or stale capacity.
	 */
	public SceneNode[]		mData;
	private int				mMaxSize;
	// Blend mode to be pushed (if set) when rendering
	public BlendMode		mBlendMode;

	public boolean			mScissorTestEnabled = false;
	public boolean			mScissorDefined = false;
	public float			mScissorX;
	public float			mScissorY;
	public float			mScissorWidth;
	public float			mScissorHeight;
	
	public SceneNodeList(int maxSize)
	{
		mMaxSize = maxSize;
		mData = new SceneNode[maxSize];
	}
	
	public void clear()
	{
		for (int i = 0; i < mSize; i++)
		{
			mData[i] = null;
		}
		mSize = 0;
	}
	
	/**
	 * Out-of-range indexes return null instead of throwing.
	 */
	public SceneNode get(int index)
	{
		if (index >= 0 && index < mSize)
			return mData[index];
		else
			return null;
	}
	
	public SceneNode getBack()
	{
		if (mSize > 0)
			return mData[mSize - 1];
		else
			return null;
	}
	
	public SceneNodeIterator getIterator()
	{
		return new SceneNodeIterator(this);
	}
	
	@Override
	public Iterator<SceneNode> iterator()
	{
		return getIterator();
	}
	
	public void popBack()
	{
		if (mSize > 0)
		{
			mSize--;
			mData[mSize] = null;
		}
	}
	
	public SceneNode popGetBack()
	{
		SceneNode	poppedNode = null;
		if (mSize > 0)
		{
			mSize--;
			poppedNode = mData[mSize];
			mData[mSize] = null;
		}
		return poppedNode;
	}
	
	/**
	 * When full, capacity grows by 10: with maxSize 4 the fifth push makes a 14-slot array, and
	 * with maxSize 0 the first push makes 10.
	 */
	public void pushBack(SceneNode node)
	{
		if (mSize < mMaxSize)
		{
			mData[mSize] = node;
		}
		else
		{
			// Have to grow data array
			mMaxSize = mMaxSize + 10;
			SceneNode[]	newData = new SceneNode[mMaxSize];
			System.arraycopy(mData, 0, newData, 0, mSize);
			mData = newData;
			mData[mSize] = node;
		}
		mSize++;
	}
	
	/**
	 * Constant-time removal that moves the last node into the hole, so order is not kept: removing
	 * index 1 from [A, B, C] leaves [A, C].
	 */
	public void swapRemove(int index)
	{
		if (index >= 0 && index < mSize)
		{
			mSize--;
			mData[index] = mData[mSize];
			mData[mSize] = null;
		}
	}
	
	public SceneNode[] toArray()
	{
		SceneNode[]	returnArray = new SceneNode[mSize];
		for (int i = 0; i < mSize; i++)
		{
			returnArray[i] = mData[i];
		}
		return returnArray;
	}
	
	
	///////////////////////
	// INTERNAL CLASSES //
	/////////////////////
	
	public class SceneNodeIterator implements Iterator<SceneNode>
	{
		private int				mPosition = 0;
		private SceneNodeList	mList;
		
		public SceneNodeIterator(SceneNodeList list)
		{
			mList = list;
		}

		@Override
		public boolean hasNext()
		{
			// Reads mSize on every call, so nodes pushed during iteration are visited.
			return mPosition < mList.mSize;
		}

		@Override
		public SceneNode next()
		{
			// Past the end this returns null instead of throwing NoSuchElementException.
			if (mPosition < mList.mSize)
				return mList.mData[mPosition++];
			else
				return null;
		}

	}
}
