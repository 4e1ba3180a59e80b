/*
 * Line-segment collider whose two endpoints are stored relative to its origin, the scene node
 * position plus mOffset. Every query adds that same origin to both endpoints. It then calls a
 * CollisionDetection2D routine for segment against segment or segment against circle. The segment
 * therefore translates with its node, but no rotation is applied here. Its approximate radius is
 * reported as 0.
 */
package se.braravo.android.engine.physics.collision2d;

import se.braravo.android.core.math.Vector2f;
import se.braravo.android.core.math.Vector3f;
import se.braravo.android.engine.physics.Collider;
import se.braravo.android.engine.physics.ContactList;
import se.braravo.android.engine.physics.SensorCollider;
import se.braravo.android.engine.physics.collision2d.algorithms.CollisionDetection2D;
import se.braravo.android.engine.scene.SceneNode;

/**
 * A line segment collider for 2D.
 */
public class Line2D extends Collider {

    public Vector2f mStart;
    public Vector2f mEnd;

    /**
     * The endpoint vectors are created once here, and setLine later overwrites their fields in
     * place rather than replacing them.
     */
    public Line2D(SceneNode sceneNode, int collisionLayer, float startX, float startY, float endX, float endY) {
        super(sceneNode, collisionLayer);
        mStart = new Vector2f();
        mEnd = new Vector2f();
        mStart.x = startX;
        mStart.y = startY;
        mEnd.x = endX;
        mEnd.y = endY;
    }

    @Override
    public float getApproximateRadius() {
        return 0f;
    }

    /**
     * Endpoints are relative to the collider origin, not world positions.
     */
    public void setLine(float startX, float startY, float endX, float endY) {
        mStart.x = startX;
        mStart.y = startY;
        mEnd.x = endX;
        mEnd.y = endY;
    }

    @Override
    public boolean intersectsLine(Vector3f start, Vector3f end) {
        // The incoming start and end are already in world space; only this collider's endpoints
        // get the node position and offset added.
        return CollisionDetection2D.lineIntersectsLine(
                start.data[0],
                start.data[1],
                end.data[0],
                end.data[1],
                mStart.x + mSceneNode.mPosition.data[0] + mOffset.data[0],
                mStart.y + mSceneNode.mPosition.data[1] + mOffset.data[1],
                mEnd.x + mSceneNode.mPosition.data[0] + mOffset.data[0],
                mEnd.y + mSceneNode.mPosition.data[1] + mOffset.data[1]);
    }

    @Override
    public boolean intersectsSensor(SensorCollider sensorCollider, ContactList contactPoints) {
        // A Sphere sensor is tested as a circle of sensorCollider.mRadius at the sensor's node
        // position plus offset. Any other type returns false without adding contacts.
        if (sensorCollider.mType == SensorCollider.Type.Sphere) {
            return CollisionDetection2D.lineIntersectsCircleStatic(
                    mStart.x + mSceneNode.mPosition.data[0] + mOffset.data[0],
                    mStart.y + mSceneNode.mPosition.data[1] + mOffset.data[1],
                    mEnd.x + mSceneNode.mPosition.data[0] + mOffset.data[0],
                    mEnd.y + mSceneNode.mPosition.data[1] + mOffset.data[1],
                    sensorCollider.mSceneNode.mPosition.data[0] + sensorCollider.mOffset.data[0],
                    sensorCollider.mSceneNode.mPosition.data[1] + sensorCollider.mOffset.data[1],
                    sensorCollider.mRadius);
        }
        return false;
    }

    @Override
    public boolean intersectsSphere(Vector3f position, float radius) {
        return CollisionDetection2D.lineIntersectsCircleStatic(
                mStart.x + mSceneNode.mPosition.data[0] + mOffset.data[0],
                mStart.y + mSceneNode.mPosition.data[1] + mOffset.data[1],
                mEnd.x + mSceneNode.mPosition.data[0] + mOffset.data[0],
                mEnd.y + mSceneNode.mPosition.data[1] + mOffset.data[1],
                position.data[0],
                position.data[1],
                radius);
    }
}
