/*
 * Unordered, growable array of explosions with a public size, used both as a free pool and as the
 * per-layer active lists.
 */
package se.braravo.android.engine.explosions;

public class ExplosionList
{
    public Explosion mData[];
    public int mSize;
    private int mMaxSize;

    public ExplosionList(int maxSize)
    {
        mMaxSize = maxSize;
        mData = new Explosion[maxSize];
    }

    public void clear()
    {
        for(int i = 0; i < mSize; i++)
            mData[i] = null;

        mSize = 0;
    }

    public Explosion get(int index)
    {
        if(index < 0 || index >= mSize)
            return null;

        return mData[index];
    }

    public Explosion getBack()
    {
        if(mSize > 0)
            return mData[mSize - 1];

        return null;
    }

    public void popBack()
    {
        if(mSize > 0)
        {
            mSize--;
            // Slots at or past mSize are kept null, so a removed explosion is referenced only by
            // whoever took it.
            mData[mSize] = null;
        }
    }

    public Explosion popGetBack()
    {
        Explosion consume = null;
        if(mSize > 0)
        {
            mSize--;
            consume = mData[mSize];
            mData[mSize] = null;
        }

        return consume;
    }

    public void pushBack(Explosion explosion)
    {
        if(mSize < mMaxSize)
            mData[mSize] = explosion;
        else
        {
            // Grows by 10 slots when full, e.g. pushing the 101st item into a 100-slot list makes
            // 110 slots.
            mMaxSize += 10;
            Explosion[] tmp = new Explosion[mMaxSize];
            System.arraycopy(mData, 0, tmp, 0, mSize);
            mData = tmp;
            mData[mSize] = explosion;
        }

        mSize++;
    }

    public void swapRemove(int index)
    {
        if(index >= 0 && index < mSize)
        {
            // Moves the last element into the hole, so order is not kept and the element at index
            // changes; callers iterating forward must revisit index.
            mSize--;
            mData[index] = mData[mSize];
            mData[mSize] = null;
        }
    }
};
