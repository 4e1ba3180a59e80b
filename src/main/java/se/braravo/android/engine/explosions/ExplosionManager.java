/*
 * Pools explosions and keeps one active list per projectile layer, reading the layer count from
 * PhysicsParameters. addExplosion takes a pooled or new Explosion, reinitialises it and appends it
 * to its layer. updateExplosions ages each explosion, grows its radius and marks it destroyed when
 * it ends; a destroyed explosion returns to the free pool on the following update. clear and reset
 * return every active explosion to the pool immediately, marking each destroyed first.
 */
package se.braravo.android.engine.explosions;

import se.braravo.android.core.math.Vector3f;
import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.physics.PhysicsParameters;

public class ExplosionManager
{
    private ExplosionList mFreeExplosions;
    private PhysicsParameters mPhysicsParameters;
    private EngineContext mEngineContext;
    public ExplosionList[] mActiveExplosions;

    public ExplosionManager(PhysicsParameters physicsParameters, EngineContext engineContext)
    {
        mPhysicsParameters = physicsParameters;
        mEngineContext = engineContext;
        // Preallocates 100 explosions so that early adds need no allocation; the pool still grows
        // past 100 as explosions are returned.
        mFreeExplosions = new ExplosionList(100);
        for(int i = 0; i < 100; i++)
            mFreeExplosions.pushBack(new Explosion());

        mActiveExplosions = new ExplosionList[mPhysicsParameters.getNumProjectileLayers()];
        for(int i = 0; i < mActiveExplosions.length; i++)
            mActiveExplosions[i] = new ExplosionList(100);
    }

    // Takes an explosion from the free list (or creates one) and adds it to the given layer
    public Explosion addExplosion(int layer, Vector3f position, float terminalRadius, float radiusSpeed, boolean instant, float damage)
    {
        // An out-of-range layer returns null without touching the pool.
        if(layer < 0 || layer >= mActiveExplosions.length)
            return null;

        Explosion explosion;
        if(mFreeExplosions.mSize > 0)
            explosion = mFreeExplosions.popGetBack();
        else
            explosion = new Explosion();

        // reset sets mMaxLifeTime to 0, so unless the caller raises it on the returned explosion,
        // the first update sees lifetime >= 0 and marks it destroyed.
        explosion.reset(position, terminalRadius, radiusSpeed, instant, damage);

        mActiveExplosions[layer].pushBack(explosion);

        return explosion;
    }

    /**
     * Keeps each layer list and its capacity, while reset rebuilds the lists instead.
     */
    public void clear()
    {
        // Check all active explosionlists and move all explosions to free explosionlist
        for(int i = 0; i < mActiveExplosions.length; i++)
        {
            for(int j = 0; j < mActiveExplosions[i].mSize; j++)
            {
                mActiveExplosions[i].mData[j].mNodeState.mDestroyed = true;
                mFreeExplosions.pushBack(mActiveExplosions[i].mData[j]);
            }

            mActiveExplosions[i].clear();
        }
    }

    public int getNumActiveExplosions()
    {
        int numActiveExplosions = 0;
        for(int i = 0; i < mActiveExplosions.length; i++)
            numActiveExplosions += mActiveExplosions[i].mSize;

        return numActiveExplosions;
    }

    public void reset()
    {
        // Check all active explosionlists and move all explosions to free explosionlist
        for(int i = 0; i < mActiveExplosions.length; i++)
        {
            for(int j = 0; j < mActiveExplosions[i].mSize; j++)
            {
                mActiveExplosions[i].mData[j].mNodeState.mDestroyed = true;
                mFreeExplosions.pushBack(mActiveExplosions[i].mData[j]);
            }
        }

        // Rebuilding from getNumProjectileLayers picks up a changed layer count; the old lists are
        // discarded rather than cleared.
        mActiveExplosions = new ExplosionList[mPhysicsParameters.getNumProjectileLayers()];
        for(int i = 0; i < mActiveExplosions.length; i++)
            mActiveExplosions[i] = new ExplosionList(100);
    }

    // update alive explosions
    public void updateExplosions(double deltaTime)
    {
        // Run through all explosionlists
        for(int i = 0; i < mActiveExplosions.length; i++)
        {
            for(int j = 0; j < mActiveExplosions[i].mSize; j++)
            {
                // An explosion marked destroyed, here or by other code, is recycled at the start
                // of its next visit rather than right away.
                if(mActiveExplosions[i].mData[j].mNodeState.mDestroyed)
                {
                    mFreeExplosions.pushBack(mActiveExplosions[i].mData[j]);
                    // j-- makes the loop revisit slot j, which now holds the former last element.
                    mActiveExplosions[i].swapRemove(j--);
                    continue;
                }

                Explosion explosion = mActiveExplosions[i].mData[j];

                explosion.mLifeTime += deltaTime;

                // Instant explosions are destroyed on their first update whatever their lifetime.
                if(explosion.mLifeTime >= explosion.mMaxLifeTime || explosion.mInstant)
                    explosion.mNodeState.mDestroyed = true;
                else
                {
                    if(explosion.mRadius < explosion.mTerminalRadius)
                    {
                        // Example: radius 0, speed 10 and delta 0.5 give 5; with terminal 4 the
                        // radius clamps to 4, after which growth stops.
                        explosion.mRadius += deltaTime * explosion.mRadiusSpeed;
                        if(explosion.mRadius > explosion.mTerminalRadius)
                            explosion.mRadius = explosion.mTerminalRadius;
                    }
                }
            }
        }
    }
}
