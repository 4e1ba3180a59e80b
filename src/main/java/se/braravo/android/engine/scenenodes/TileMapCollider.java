/*
 * Answers line, sensor and sphere tests by handing them to a CollisionDetector supplied through
 * setCollisionDetector. Spheres are reduced to circles in the xy plane, so the z coordinate never
 * affects the result. Until a detector is set, every intersection test returns false.
 */
package se.braravo.android.engine.scenenodes;

import se.braravo.android.core.math.Vector3f;
import se.braravo.android.engine.physics.Collider;
import se.braravo.android.engine.physics.ContactList;
import se.braravo.android.engine.physics.SensorCollider;
import se.braravo.android.engine.scene.SceneNode;

public class TileMapCollider extends Collider {

    private CollisionDetector mCollisionDetector;

    public TileMapCollider(SceneNode sceneNode, int faction) {
        super(sceneNode, faction);
    }

    @Override
    public float getApproximateRadius() {
        // A tile map collider reports no approximate radius.
        return 0f;
    }

    @Override
    public boolean intersectsLine(Vector3f v, Vector3f i) {
        if (mCollisionDetector != null) {
            return mCollisionDetector.intersectsLine(v, i);
        }
        return false;
    }

    @Override
    public boolean intersectsSensor(SensorCollider sensor, ContactList contactList) {

        if (mCollisionDetector != null) {
            // Only sphere sensors are handled
            if (sensor.mType == SensorCollider.Type.Sphere) {
                // Only the x and y coordinates are used
                float sphereX = sensor.mSceneNode.mPosition.data[0] + sensor.mOffset.data[0];
                float sphereY = sensor.mSceneNode.mPosition.data[1] + sensor.mOffset.data[1];
                // The sensor's world position is its node position plus its offset; its radius is
                // passed unchanged as the circle radius.
                return mCollisionDetector.intersectsCircle(sphereX, sphereY, sensor.mRadius);
            }
        }
        return false;
    }

    @Override
    public boolean intersectsSphere(Vector3f center, float radius) {
        if (mCollisionDetector != null) {
            // Only the first two components of the center are read.
            return mCollisionDetector.intersectsCircle(center.data[0], center.data[1], radius);
        }
        return false;
    }

    /**
     * Until this is called with a non-null detector, all three intersection methods return false.
     */
    public void setCollisionDetector(CollisionDetector collisionDetector) {
        mCollisionDetector = collisionDetector;
    }

}
