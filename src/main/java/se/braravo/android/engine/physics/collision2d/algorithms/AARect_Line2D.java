/*
 * Tests an axis-aligned rectangle against a line segment, accepting the pair in either order. A
 * hit reserves one contact entry. The interface method decides which collider is the rectangle.
 * The overload then builds both shapes in world coordinates from node position plus offset and
 * runs the YUp line-against-rect test.
 */
package se.braravo.android.engine.physics.collision2d.algorithms;

import se.braravo.android.engine.physics.Collider;
import se.braravo.android.engine.physics.ContactList;
import se.braravo.android.engine.physics.IntersectionAlgorithm;
import se.braravo.android.engine.physics.collision2d.AARect;
import se.braravo.android.engine.physics.collision2d.Line2D;

/**
 * 2D collision between a Axis Aligned Rect and a Line.
 */
public class AARect_Line2D implements IntersectionAlgorithm {

    @Override
    public Class<? extends Collider> getClassTypeA() {
        return AARect.class;
    }

    @Override
    public Class<? extends Collider> getClassTypeB() {
        return Line2D.class;
    }

    @Override
    public void intersectionTest(Collider colliderA, Collider colliderB, ContactList contactPoints) {
        // Any exception, such as a failed cast when neither collider has the expected type, is
        // caught and ignored, so the pair then adds no contact.
        try {
            AARect rect;
            Line2D line;
            // Set when the rect came in as the second collider.
            boolean fromA = false;
            // When the rectangle arrives second, the roles swap and fromA is set; otherwise
            // colliderA must be the rectangle and colliderB the line.
            if (colliderB instanceof AARect) {
                rect = (AARect) colliderB;
                line = (Line2D)colliderA;
                fromA = true;
            }
            else {
                rect = (AARect)colliderA;
                line = (Line2D)colliderB;
            }
            intersectionTest(rect, line, contactPoints, fromA);
        }
        catch (Exception ex){
        }
    }

    public void intersectionTest(AARect colliderA, Line2D colliderB, ContactList contactPoints, boolean fromA) {
        // Possible collision.
        if (CollisionDetection2D.lineIntersectsRectStaticYUp(
                colliderB.mStart.x + colliderB.mSceneNode.mPosition.data[0] + colliderB.mOffset.data[0],
                colliderB.mStart.y + colliderB.mSceneNode.mPosition.data[1] + colliderB.mOffset.data[1],
                colliderB.mEnd.x + colliderB.mSceneNode.mPosition.data[0] + colliderB.mOffset.data[0],
                colliderB.mEnd.y + colliderB.mSceneNode.mPosition.data[1] + colliderB.mOffset.data[1],
                colliderA.mSceneNode.mPosition.data[0] + colliderA.mOffset.data[0] + colliderA.mLeft,
                colliderA.mSceneNode.mPosition.data[1] + colliderA.mOffset.data[1] + colliderA.mTop,
                colliderA.mSceneNode.mPosition.data[0] + colliderA.mOffset.data[0] + colliderA.mRight,
                colliderA.mSceneNode.mPosition.data[1] + colliderA.mOffset.data[1] + colliderA.mBottom)) {

            // Only reserves the next contact entry. None of its fields, such as normal,
            // penetration or contact point, are set here.
            contactPoints.allocateNext();
        }
    }
}
