/*
 * Oriented-rectangle collider whose approximate radius is 0 and whose line, sensor and sphere
 * tests all return false, so it reports no hit through these queries.
 */
package se.braravo.android.engine.physics.collision2d;

import se.braravo.android.core.math.Vector3f;
import se.braravo.android.engine.physics.Collider;
import se.braravo.android.engine.physics.ContactList;
import se.braravo.android.engine.physics.SensorCollider;
import se.braravo.android.engine.scene.SceneNode;

/**
 * Oriented (rotated) rectangle in 2D.
 */
public class ORect extends Collider {

    public ORect(SceneNode sceneNode, int collisionLayer) {
        super(sceneNode, collisionLayer);
    }

    @Override
    public float getApproximateRadius() {
        return 0;
    }

    @Override
    public boolean intersectsLine(Vector3f start, Vector3f end) {
        return false;
    }

    @Override
    public boolean intersectsSensor(SensorCollider sensorCollider, ContactList contactPoints) {
        return false;
    }

    @Override
    public boolean intersectsSphere(Vector3f position, float radius) {
        return false;
    }
}
