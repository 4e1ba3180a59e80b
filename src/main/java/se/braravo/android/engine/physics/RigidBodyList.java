/*
 * Holds rigid bodies in an array that grows as needed, with the live entries in mData from 0 to
 * mSize-1. Adds and removals work at the back, apart from swapRemove, which fills the gap with the
 * last entry, so order is not kept.
 */
package se.braravo.android.engine.physics;

public class RigidBodyList
{
	public int				mSize				= 0;
	
	private int				mMaxSize;
	
	public RigidBody[]		mData;
	
	public RigidBodyList(int initialSize)
	{
		mMaxSize		= initialSize;
		
		mData			= new RigidBody[initialSize];
	}
	
	public void clear()
	{
		for(int i=0; i<mSize; ++i)
		{
			mData[i] = null;
		}
		
		mSize = 0;
	}
	
	public RigidBody get(final int index)
	{
		// Indices outside the live range give null instead of throwing.
		if(index >= 0 && index < mSize)
		{
			return(mData[index]);
		}
		
		return(null);
	}
	
	public RigidBody getBack()
	{
		if(mSize > 0)
		{
			return(mData[mSize-1]);
		}
		else
		{
			return(null);
		}
	}
	
	public void popBack()
	{
		if(mSize > 0)
		{
			mSize	= mSize - 1;
			
			mData[mSize] = null;
		}
	}
	
	public RigidBody popGetBack()
	{
		if(mSize > 0)
		{
			mSize	= mSize - 1;
			
			RigidBody ret = mData[mSize];
			
			mData[mSize] = null;
			
			return(ret);
		}
		else
		{
			return(null);
		}
	}
	
	public void pushBack(RigidBody n)
	{
		if(mSize < mMaxSize)
		{
			mData[mSize] = n;
		}
		else
		{
			// Grows by a fixed 10 slots: a list made with size 0 holds 10 after its first push.
			mMaxSize += 10;
			
			RigidBody[] tmp = new RigidBody[mMaxSize];
			
			System.arraycopy(mData, 0, tmp, 0, mSize);
			
			mData = tmp;
			
			mData[mSize] = n;
		}
		
		mSize	= mSize+1;
	}
	
	public void swapRemove(int idx)
	{
		if(idx >= 0 && idx < mSize)
		{
			// The last entry moves into idx: removing index 1 of [a,b,c] leaves [a,c].
			mSize	= mSize-1;
			
			mData[idx] = mData[mSize];
			
			mData[mSize] = null;
		}
	}
	
	/**
	 * Returns a new array exactly mSize long, so callers get no unused slots.
	 */
	public RigidBody[] toArray()
	{
		RigidBody[] tmp = new RigidBody[mSize];
		
		for(int i=0; i<mSize; ++i)
		{
			tmp[i] = mData[i];
		}
		
		return(tmp);
	}
	
}
