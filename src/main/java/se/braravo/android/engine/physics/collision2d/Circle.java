/*
 * Circle collider centred at its scene node position plus mOffset, with a public radius that also
 * serves as its approximate radius. Each query builds that centre and hands it, with the other
 * shape, to a static circle test in CollisionDetection2D, using only x and y.
 */
package se.braravo.android.engine.physics.collision2d;

import se.braravo.android.core.math.Vector3f;
import se.braravo.android.engine.physics.Collider;
import se.braravo.android.engine.physics.ContactList;
import se.braravo.android.engine.physics.SensorCollider;
import se.braravo.android.engine.physics.collision2d.algorithms.CollisionDetection2D;
import se.braravo.android.engine.scene.SceneNode;

/**
 * Circle for 2D collision.
 */
public class Circle extends Collider {

    public float mRadius;

    /**
     * The radius is stored as given; no check keeps it positive.
     */
    public Circle(SceneNode sceneNode, int collisionLayer, float radius) {
        super(sceneNode, collisionLayer);
        mRadius = radius;
    }

    @Override
    public float getApproximateRadius() {
        return mRadius;
    }

    public void setRadius(float radius) {
        mRadius = radius;
    }

    @Override
    public boolean intersectsLine(Vector3f start, Vector3f end) {
        // The segment is taken in world coordinates, and only the circle centre is offset from the
        // node.
        return CollisionDetection2D.lineIntersectsCircleStatic(
                start.data[0],
                start.data[1],
                end.data[0],
                end.data[1],
                mSceneNode.mPosition.data[0] + mOffset.data[0],
                mSceneNode.mPosition.data[1] + mOffset.data[1],
                mRadius);
    }

    @Override
    public boolean intersectsSensor(SensorCollider sensorCollider, ContactList contactPoints) {
        // Only Sphere sensors are handled, as circle against circle. Other types give false, and
        // contactPoints is left untouched.
        if (sensorCollider.mType == SensorCollider.Type.Sphere) {
            return CollisionDetection2D.circleIntersectsCircleStatic(
                    mSceneNode.mPosition.data[0] + mOffset.data[0],
                    mSceneNode.mPosition.data[1] + mOffset.data[1],
                    mRadius,
                    sensorCollider.mSceneNode.mPosition.data[0] + sensorCollider.mOffset.data[0],
                    sensorCollider.mSceneNode.mPosition.data[1] + sensorCollider.mOffset.data[1],
                    sensorCollider.mRadius);
        }
        return false;
    }

    @Override
    public boolean intersectsSphere(Vector3f position, float radius) {
        return CollisionDetection2D.circleIntersectsCircleStatic(
                mSceneNode.mPosition.data[0] + mOffset.data[0],
                mSceneNode.mPosition.data[1] + mOffset.data[1],
                mRadius,
                position.data[0],
                position.data[1],
                radius);
    }
}
