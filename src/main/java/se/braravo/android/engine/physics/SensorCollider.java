/*
 * Sensor-only collider whose single shape is a sphere centred at the scene node's position plus
 * the collider offset. It marks itself as a sensor when built, and its radius stands in as its
 * approximate size. Only sphere queries can report a hit; line and sensor queries always return
 * false.
 */
package se.braravo.android.engine.physics;

import se.braravo.android.core.math.Vector3f;
import se.braravo.android.engine.physics.collision3d.algorithms.CollisionDetection3D;
import se.braravo.android.engine.scene.SceneNode;

public final class SensorCollider extends Collider
{
    public enum Type {
        Sphere
    }

    public Type mType;

    public float mRadius;

    public SensorCollider(SceneNode sceneNode, int sortingLayer) {
        super(sceneNode, sortingLayer);

        setSensor(true);
    }

    /**
     * Returns this so it can be chained onto the constructor; until it is called, mType is null
     * and intersectsSphere returns false.
     */
    public SensorCollider asSphere(float radius) {
        mType = Type.Sphere;
        mRadius = radius;
        return this;
    }

    @Override
    public float getApproximateRadius() {
        return mRadius;
    }

    @Override
    public boolean intersectsLine(Vector3f lineStart, Vector3f lineEnd) {
        return false;
    }

    @Override
    public boolean intersectsSensor(SensorCollider collider, ContactList contactPoints) {
        return false;
    }

    @Override
    public boolean intersectsSphere(Vector3f spherePos, float sphereRadius) {
        if(mType == Type.Sphere) {
            // Example: with the node at (0,0,0), offset (1,0,0) and radius 2, a sphere at
            // (3.5,0,0) with radius 1 has centres 2.5 apart, less than the radius sum of 3, so it
            // intersects.
            return CollisionDetection3D.sphereIntersectsSphereStatic(
                mSceneNode.mPosition.data[0] + mOffset.data[0],
                mSceneNode.mPosition.data[1] + mOffset.data[1],
                mSceneNode.mPosition.data[2] + mOffset.data[2],
                mRadius,
                spherePos.data[0], spherePos.data[1], spherePos.data[2],
                sphereRadius);
        }

        return false;
    }
}
