/*
 * Pooled, mutable record of one explosion's position, damage and growing radius; reset
 * reinitialises it and ExplosionManager advances it.
 */
package se.braravo.android.engine.explosions;

import se.braravo.android.core.math.Vector3f;
import se.braravo.android.engine.common.NodeState;

public class Explosion
{
    public float mDamage;
    public float mRadius;
    public float mRadiusSpeed;
    public float mTerminalRadius;
    public boolean mInstant;
    public NodeState mNodeState = new NodeState();
    public double mLifeTime;
    public double mMaxLifeTime;
    public final Vector3f mPosition = new Vector3f();
    public float mRadiusWidth = -1.0f;

    public void reset(Vector3f position, float terminalRadius, float radiusSpeed, boolean instant, float damage)
    {
        mNodeState.mDestroyed = false;
        mNodeState.mPhysicsEnabled = true;
        mPosition.set(position);
        mInstant = instant;
        mDamage = damage;
        mRadiusSpeed = radiusSpeed;
        mTerminalRadius = terminalRadius;

        // With a positive speed the radius grows from 0 toward terminalRadius during updates; a
        // zero or negative speed starts it at full size, e.g. speed 0 and terminal 5 give radius
        // 5.
        if(radiusSpeed > 0.0f)
            mRadius = 0.0f;
        else
            mRadius = terminalRadius;

        mLifeTime = 0.0;
        mMaxLifeTime = 0.0;
        mRadiusWidth = -1.0f;
    }
};
