package se.braravo.android.engine.projectiles;

/**
 * Growable array read directly through mSize and mData. Only the first mSize entries are live, and
 * removed slots are set to null.
 */
public class ProjectileList {
    public int mSize;
    public Projectile[] mData;
    private int mMaxSize;

    public ProjectileList(int initialSize)
    {
        mMaxSize = initialSize;
        mData = new Projectile[mMaxSize];
    }

    public void clear()
    {
        // Ensure all elements ARE null for proper GC
        for(int i=0; i < mSize; mData[i++] = null);
        mSize = 0;
    }

    public Projectile get(int index)
    {
        if(index < 0 || index >= mSize) return null;

        return mData[index];
    }

    public Projectile getBack()
    {
        if(mSize <= 0) return null;

        return mData[mSize-1];
    }

    public void popBack()
    {
        // Nothing left?
        if(mSize <= 0) return;

        // Reduce size by one and ensure element IS null (for proper GC)
        mData[--mSize] = null;
    }

    public Projectile popGetBack()
    {
        // Nothing left?
        if(mSize <= 0) return null;

        // Reduce size by one
        mSize--;
        Projectile obj = mData[mSize];

        // Ensure element IS null (for proper GC)
        mData[mSize] = null;

        // Return element
        return obj;
    }

    public void pushBack(Projectile obj)
    {
        // Need to grow storage?
        if(mSize < mMaxSize)
        {
            // No, just add obj to next free element
            mData[mSize] = obj;
        }
        else
        {
            // Yes, grow storage by 10 elements
            mMaxSize += 10;
            // Growth is a fixed 10 slots. Example: with capacity 100, the 101st push makes it 110.
            Projectile[] newData = new Projectile[mMaxSize];
            System.arraycopy(mData, 0, newData, 0, mSize);
            mData = newData;

            // Add obj to next free element
            mData[mSize] = obj;
        }

        // Increase size to accommodate obj
        mSize++;
    }

    /**
     * Removal takes constant time but does not keep order. The last element lands at index, so a
     * forward loop has to look at that index again. Removing the last index just nulls it.
     */
    public void swapRemove(int index)
    {
        // Index OOB?
        if(index < 0 || index >= mSize) return;

        // Shrink array size by one
        mSize--;

        // Swap last element with element to remove
        mData[index] = mData[mSize];

        // Ensure last element IS null (important for proper GC)
        mData[mSize] = null;
    }
}
