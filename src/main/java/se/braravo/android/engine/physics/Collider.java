package se.braravo.android.engine.physics;

import se.braravo.android.core.math.Vector3f;
import se.braravo.android.engine.scene.SceneNode;

/**
 * Base for the collision shapes of one scene node. Subclasses define the geometry tests, and this
 * class holds the shared surface settings with their defaults.
 */
public abstract class Collider
{
    public  SceneNode mSceneNode;                           // Scene Node Collider belongs to
    public  int       mInCollisionLayer;                    // collision layer which this collider belongs to
    /**
     * -1 until setIntersectionColliderTag is called.
     */
    private int       mIntersectionColliderTag = -1;        // Tag used to our custom collision detection which collider is colliding

    public  float     mBounciness          = 0.95f;         // 0.0, no bouncing, 1.0 perfect bounce
    public  Vector3f  mOffset              = new Vector3f();// Offset in scene node coordinate system
    public  float     mStaticFriction      = 0.5f;          // static friction
    public  float     mDynamicFriction     = 0.3f;          // dynamic friction (default 0.3)
    public  boolean   mStickySurface       = false;         // if a rolling body stops upon contact in sync with platform with which it interacts. As if it is a sticky surface so objects will not roll off the platform. (default false)
    public  int       mPreferredResolutionDirection = -1;   // -1 , no preference, 0, axis x, 1, axis y
    public  boolean   mIsSensor            = false;         // This Collider track only intersection but does not affect physics simulation (no resolving intersection). 
    public  boolean   mEnabled             = true;          // Can be enabled or disabled (no collision detection).
    public  boolean   mCanBeDetectedBySensor = true;        // If true can be detected by sensor if false not.

    public Collider(SceneNode sceneNode, int inCollisionLayer)
    {
        mSceneNode = sceneNode;
        mInCollisionLayer = inCollisionLayer;
    }
    
    /**
     * Can be used as a cheap bounding-sphere check before the exact tests, so it must never be
     * smaller than the shape.
     */
    abstract public float getApproximateRadius();                       // Gets approximate radius for this collider, must cover entire collider
    abstract public boolean intersectsSensor(SensorCollider sensor, ContactList contactList);
    abstract public boolean intersectsSphere(Vector3f spherePosition, float sphereRadius);  // Check if this collider intersects bounding sphere
    abstract public boolean intersectsLine(Vector3f fromPosition, Vector3f toPosition);


    /**
     * Only clears the flag. Whatever does the collision detection has to check isEnabled() itself.
     */
    public void disable() { mEnabled = false; }                         // Disables collider to take part in collision detection
    public void enable()  { mEnabled = true;  }                         // Enables collider to take part in collision detection
    public boolean isEnabled() { return mEnabled; }                     // Is collider enabled of not?
    public boolean isSensor() { return mIsSensor; }                     // Is this collider a sensor or a real solid no?

    public void setCanBeDetectedBySensor(boolean _canBeDetectedBySensor) { mCanBeDetectedBySensor = _canBeDetectedBySensor; } // True if can be detected by sensor and false if not
    public void setIntersectionColliderTag(int intersectionColliderTag) { mIntersectionColliderTag = intersectionColliderTag; }
    /**
     * Returns the value stored by setIntersectionColliderTag, or -1 if it was never set.
     */
    public int getIntersectionColliderType() { return mIntersectionColliderTag; }
    /**
     * Returns this so calls can be chained, e.g. col.setOffset(0,1,0).setSensor(...) is not
     * possible because setSensor returns void.
     */
    public Collider setOffset(float x, float y, float z) { mOffset.set(x,y,z); return this; }
    public Collider setOffset(Vector3f v) { mOffset.set(v); return this; }
    /**
     * Values are 0 for x and 1 for y. No setter here restores -1.
     */
    public void setPreferredResolutionDirectionX() { mPreferredResolutionDirection = 0; }
    public void setPreferredResolutionDirectionY() { mPreferredResolutionDirection = 1; }
    public void setSensor(boolean isSensor)  { mIsSensor = isSensor; }
}
