/*
 * Growable stack of Collider references over a public backing array, with mSize live entries at
 * the front. pushBack appends and grows the array when it is full. The removal methods (clear,
 * popBack, popGetBack, swapRemove) set vacated slots to null, so removed colliders are not kept
 * reachable by the array. swapRemove does not keep the order of entries.
 */
package se.braravo.android.engine.physics;

public class ColliderList
{
    public Collider[] mData;
    public int mSize = 0;
    /**
     * Tracks mData.length, and only pushBack changes it, in steps of 10.
     */
    private int mMaxSize = 0;
    
    public ColliderList(int size)
    {
        mMaxSize = size;
        mData = new Collider[size];
    }
    
    public void clear()
    {
        // Nulls only the used slots and keeps the current capacity.
        for (int i=0; i<mSize; ++i) mData[i] = null;
        mSize = 0;
    }

    public Collider get(int index)
    {
         // An out-of-range index returns null instead of throwing, which callers cannot tell apart
         // from a stored null.
         if (index>=0 && index<mSize)
         {
            return mData[index];          
         }
         else
            return null;
    }

    public Collider getBack()
    {

        if (mSize>0)
        {
            return mData[mSize-1];          
        }
        else
            return null;
    }

    public void popBack()
    {
        if (mSize>0)
        {
            mSize--;
            mData[mSize] = null;
        }
    }

    public Collider popGetBack()
    {
        if (mSize>0)
        {
            mSize--;
            Collider col = mData[mSize];
            mData[mSize] = null;
            return col;
        }
        else
            return null;
    }

    // add element to list
    public void pushBack(Collider col)
    {
        if (mSize<mMaxSize)
        {
            mData[mSize] = col;
        }
        else 
        {
            // Example: with capacity 4 and 4 entries, a new array of 14 is made, the 4 entries are
            // copied and the new one goes to index 4, giving size 5.
            mMaxSize += 10;
            Collider[] newData = new Collider[mMaxSize];
            System.arraycopy(mData, 0, newData, 0, mSize);
            mData = newData;
            mData[mSize] = col;
        }
        mSize++;
    }

    public Collider[] toArray()
    {
        // The result has length mSize and holds the same Collider objects, not copies.
        Collider[] list = new Collider[mSize];
        for (int i=0; i<mSize; ++i)
        {
            list[i] = mData[i];
        }
        return list;
    }

    // Swap last element and current one, then you can simply pop last one
    public void swapRemove(int index)
    {
        if (index>=0 && index<mSize)
        {
            mSize--;
            // Example: [A,B,C,D] with swapRemove(1) gives [A,D,C] and size 3. When index is the
            // last slot it copies onto itself and is then nulled.
            mData[index] = mData[mSize]; // swap last element with deleted
            mData[mSize] = null; // remove last element
        }
    }

}
