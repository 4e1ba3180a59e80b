/*
 * Axis-aligned rectangle collider whose four edges are stored as offsets from its origin, which is
 * the scene node position plus mOffset. Each query method rebuilds the world-space edges from that
 * origin. It then passes them, with the other shape, to a static test in CollisionDetection2D and
 * returns that test's boolean. Only x and y take part; the z components of positions and offsets
 * are never read. The edge fields are public, so callers may change them directly or through
 * setRect.
 */
package se.braravo.android.engine.physics.collision2d;

import se.braravo.android.core.math.Vector3f;
import se.braravo.android.engine.physics.Collider;
import se.braravo.android.engine.physics.ContactList;
import se.braravo.android.engine.physics.SensorCollider;
import se.braravo.android.engine.physics.collision2d.algorithms.CollisionDetection2D;
import se.braravo.android.engine.scene.SceneNode;

/**
 * Axis Aligned Rectangle in 2D.
 */
public class AARect extends Collider {

    // EXTERNAL /INTERNAL USE
    public float mLeft;
    public float mTop;
    public float mRight;
    public float mBottom;
    public float mRadius;

    /**
     * Edges are kept relative to the collider origin, not in world space, so the rectangle moves
     * with its scene node. The constructor does not check that left is below right or that top is
     * below bottom.
     */
    public AARect(SceneNode sceneNode,
                  int collisionLayer,
                  float left,
                  float top,
                  float right,
                  float bottom) {
        super(sceneNode, collisionLayer);
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;

        // Length of the (left, top) corner vector measured from the collider origin. For example,
        // left -3 and top 4 give 25, and then 5. The square root is taken only when the sum is
        // positive, so a corner at the origin leaves 0.
        mRadius = (mLeft * mLeft + mTop * mTop);
        if (mRadius > 0) {
            mRadius = (float)Math.sqrt(mRadius);
        }
    }

    /**
     * Reads x and y from data[0] and data[1] of each vector; any z value is ignored.
     */
    public AARect(SceneNode sceneNode,
                  int collisionLayer,
                  Vector3f topLeft,
                  Vector3f bottomRight) {
        super(sceneNode, collisionLayer);

        mRadius = 0f;
        mLeft = topLeft.data[0];
        mTop = topLeft.data[1];
        mRight = bottomRight.data[0];
        mBottom = bottomRight.data[1];

        mRadius = (mLeft * mLeft + mTop * mTop);
        if (mRadius > 0) {
            mRadius = (float)Math.sqrt(mRadius);
        }
    }

    @Override
    public float getApproximateRadius() {
        return 0f;
    }

    /**
     * Replaces the four edges only; mRadius keeps the value it was given at construction.
     */
    public void setRect(float mLeft, float mTop, float mRight, float mBottom) {
        this.mLeft = mLeft;
        this.mTop = mTop;
        this.mRight = mRight;
        this.mBottom = mBottom;
    }

    @Override
    public boolean intersectsLine(Vector3f start, Vector3f end) {
        // The segment endpoints are used as given, in world coordinates, while the rectangle edges
        // are shifted by the node position plus mOffset.
        return CollisionDetection2D.lineIntersectsRectStaticYUp(
                start.data[0],
                start.data[1],
                end.data[0],
                end.data[1],
                mSceneNode.mPosition.data[0] + mOffset.data[0] + mLeft,
                mSceneNode.mPosition.data[1] + mOffset.data[1] + mTop,
                mSceneNode.mPosition.data[0] + mOffset.data[0] + mRight,
                mSceneNode.mPosition.data[1] + mOffset.data[1] + mBottom);
    }

    @Override
    public boolean intersectsSensor(SensorCollider sensorCollider, ContactList contactPoints) {
        // Only Sphere sensors are tested, as a circle centred at the sensor's node position plus
        // its offset. Every other sensor type returns false, and contactPoints is not written on
        // either path.
        if (sensorCollider.mType == SensorCollider.Type.Sphere) {
            return CollisionDetection2D.circleIntersectsRectStaticYUp(
                    sensorCollider.mSceneNode.mPosition.data[0] + sensorCollider.mOffset.data[0],
                    sensorCollider.mSceneNode.mPosition.data[1] + sensorCollider.mOffset.data[1],
                    sensorCollider.mRadius,
                    mSceneNode.mPosition.data[0] + mOffset.data[0] + mLeft,
                    mSceneNode.mPosition.data[1] + mOffset.data[1] + mTop,
                    mSceneNode.mPosition.data[0] + mOffset.data[0] + mRight,
                    mSceneNode.mPosition.data[1] + mOffset.data[1] + mBottom);
        }
        return false;
    }

    @Override
    public boolean intersectsSphere(Vector3f position, float radius) {
        return CollisionDetection2D.circleIntersectsRectStaticYUp(
                position.data[0],
                position.data[1],
                radius,
                mSceneNode.mPosition.data[0] + mOffset.data[0] + mLeft,
                mSceneNode.mPosition.data[1] + mOffset.data[1] + mTop,
                mSceneNode.mPosition.data[0] + mOffset.data[0] + mRight,
                mSceneNode.mPosition.data[1] + mOffset.data[1] + mBottom);
    }
}
