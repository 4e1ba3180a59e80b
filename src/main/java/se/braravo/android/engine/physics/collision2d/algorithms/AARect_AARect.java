/*
 * Computes the contact between two axis-aligned rectangles. It finds four signed overlap depths,
 * two along x and two along y, and fills one contact only if all four show overlap. The shallowest
 * side gives the normal and penetration. When PhysicsParameters enables alternate directions, the
 * next shallowest side becomes the alternate normal. The contact point is placed halfway into the
 * penetration on the chosen axis.
 */
package se.braravo.android.engine.physics.collision2d.algorithms;

import se.braravo.android.core.math.Vector3f;
import se.braravo.android.engine.physics.Collider;
import se.braravo.android.engine.physics.Contact;
import se.braravo.android.engine.physics.ContactList;
import se.braravo.android.engine.physics.IntersectionAlgorithm;
import se.braravo.android.engine.physics.PhysicsParameters;
import se.braravo.android.engine.physics.collision2d.AARect;

/**
 * 2D collision between two axis aligned rectangle.
 */
public class AARect_AARect implements IntersectionAlgorithm {

    /**
     * Scratch vectors overwritten on every call, so the instance holds state only for the duration
     * of one test.
     */
    private Vector3f posA = new Vector3f();
    private Vector3f posB = new Vector3f();

    @Override
    public Class<? extends Collider> getClassTypeA() {
        return AARect.class;
    }

    @Override
    public Class<? extends Collider> getClassTypeB() {
        return AARect.class;
    }

    @Override
    public void intersectionTest(Collider colliderA, Collider colliderB, ContactList contactPoints) {
        try {
            // Cast to correct type.
            AARect rectA = (AARect)colliderA;
            AARect rectB = (AARect)colliderB;
            // World origin of each rectangle is its node position plus its collider offset; the
            // edge fields are added to these below.
            posA.set(colliderA.mSceneNode.mPosition);
            posA.add(colliderA.mOffset);
            posB.set(colliderB.mSceneNode.mPosition);
            posB.add(colliderB.mOffset);

            // Compare by penetration distance.
            // Compute depths
            float left = posA.data[0] + rectA.mLeft - (posB.data[0] + rectB.mRight);
            // The depths pair opposite edges. For example, with A spanning x 0..10 and B spanning
            // 8..20, left = 0 - 20 = -20 and right = 10 - 8 = 2.
            float right = posA.data[0] + rectA.mRight - (posB.data[0] + rectB.mLeft);
            // The y depths are multiplied by SCREEN_Y_DELTA_DOWN, so their sign test below matches
            // the x pair under the screen's inverted y.
            float top = PhysicsParameters. SCREEN_Y_DELTA_DOWN * (posA.data[1] + rectA.mTop - (posB.data[1] + rectB.mBottom));   // Note! SCREEN coords, inverted Y.
            float bottom = PhysicsParameters.SCREEN_Y_DELTA_DOWN * (posA.data[1] + rectA.mBottom - (posB.data[1] + rectB.mTop));

            // Overlap on both axes is required. Touching edges give a depth of 0 and still count,
            // because the comparisons include equality.
            if  (left <= 0f && right >= 0f && top <= 0f && bottom >= 0f) {

                int normalIndex = 0;
                Contact contact = contactPoints.allocateNext();
                // Starts with the left depth. Each later side replaces it only when strictly
                // smaller, so on a tie the earlier side wins, in the order left, right, top,
                // bottom. In the x example above, right (2) beats left (20), giving normalIndex 1
                // and normal +x after normalisation.
                contact.mPenetration = Math.abs(left);

                // Default is collider A is left of B.
                contact.mNormalFromA.set( left, 0f, 0f);

                // Collider A is right of B...
                if (Math.abs(right) < contact.mPenetration) {
                    normalIndex = 1;
                    contact.mPenetration = Math.abs(right);
                    contact.mNormalFromA.set( right, 0f, 0f);
                }

                // Collider A is above B... Note! Inverted Y y+ is down screen!
                if (Math.abs(top) < contact.mPenetration) {
                    normalIndex = 2;
                    contact.mPenetration = Math.abs(top);
                    // top already carries the SCREEN_Y_DELTA_DOWN factor, and the normal's y
                    // multiplies it in once more.
                    contact.mNormalFromA.set( 0f, PhysicsParameters. SCREEN_Y_DELTA_DOWN * top, 0f);
                }

                // Collider A is below B... Note! Inverted Y y+ is down screen!
                if (Math.abs(bottom) < contact.mPenetration) {
                    normalIndex = 3;
                    contact.mPenetration = Math.abs(bottom);
                    contact.mNormalFromA.set( 0f, PhysicsParameters. SCREEN_Y_DELTA_DOWN * bottom, 0f);
                }

                // The alternate search skips the side already chosen as the main normal. The 1e9
                // starting value lets any real depth below it win, again on strictly smaller
                // values. mAlternateAssigned is set only when some side replaces the current
                // alternate.
                if (PhysicsParameters.ALLOW_ALTERNATE_RESOLUTION_DIRECTIONS) {
                    // Note, could set to min during the above comparison...
                    contact.mAlternatePenetration = 1e9f;
                    // Alternate left
                    if (Math.abs(left) < contact.mAlternatePenetration && normalIndex != 0) {
                        contact.mAlternatePenetration = Math.abs(left);
                        contact.mAlternateNormal.set(left, 0f, 0f);
                        contact.mAlternateAssigned = true;
                    }
                    // Alternate right
                    if (Math.abs(right) < contact.mAlternatePenetration && normalIndex != 1) {
                        contact.mAlternatePenetration = Math.abs(right);
                        contact.mAlternateNormal.set(right, 0f, 0f);
                        contact.mAlternateAssigned = true;
                    }
                    // Alternate up.
                    if (Math.abs(top) < contact.mAlternatePenetration && normalIndex != 2) {
                        contact.mAlternatePenetration = Math.abs(top);
                        contact.mAlternateNormal.set(0f, PhysicsParameters.SCREEN_Y_DELTA_DOWN * top, 0f);
                        contact.mAlternateAssigned = true;
                    }
                    // Alternate down
                    if (Math.abs(bottom) < contact.mAlternatePenetration && normalIndex != 3) {
                        contact.mAlternatePenetration = Math.abs(bottom);
                        contact.mAlternateNormal.set(0f, PhysicsParameters.SCREEN_Y_DELTA_DOWN * bottom, 0f);
                        contact.mAlternateAssigned = true;
                    }
                }

                // Finalize contact normal
                contact.mNormalFromA.normalize();
                if (contact.mAlternateAssigned) {
                    contact.mAlternateNormal.normalize();
                }

                // Contact point
                contact.mContactPointSet = true;

                // If the normal is left-right to A...
                if (normalIndex < 2) {
                    // For an x normal, the contact y is the average of the smaller of the two tops
                    // and the larger of the two bottoms.
                    contact.mContactPoint.data[1] = Math.min(posA.data[1] + rectA.mTop, posB.data[1] + rectB.mTop) + Math.max(posA.data[1] + rectA.mBottom, posB.data[1] + rectB.mBottom);
                    contact.mContactPoint.data[1] *= 0.5f;
                    if (normalIndex == 0) {
                        // Half the penetration inward from A's left edge. For example, with A at
                        // 10..20 and B at 0..12, left is -2 and wins, so x = 10 + 1 = 11, the
                        // middle of the overlap 10..12.
                        contact.mContactPoint.data[0] = posA.data[0] + rectA.mLeft + contact.mPenetration * 0.5f;
                    }
                    else {
                        contact.mContactPoint.data[0] = posA.data[0] + rectA.mRight - contact.mPenetration * 0.5f;
                    }
                }
                else {
                    // For a y normal, the contact x is the middle of the x overlap: the average of
                    // the larger left and the smaller right.
                    contact.mContactPoint.data[0] = Math.max(posA.data[0] + rectA.mLeft, posB.data[0] + rectB.mLeft) + Math.min(posA.data[0] + rectA.mRight, posB.data[0] + rectB.mRight);
                    contact.mContactPoint.data[0] *= 0.5f;
                    if (normalIndex == 2) {                                         // Inverted context (y+ is down screen)
                        // Half the penetration from A's top edge, stepping the opposite way from
                        // the bottom case under the inverted y.
                        contact.mContactPoint.data[1] = posA.data[1] + rectA.mTop - contact.mPenetration * 0.5f;
                    }
                    else {
                        contact.mContactPoint.data[1] = posA.data[1] + rectA.mBottom + contact.mPenetration * 0.5f;
                    }
                }
            }
        }
        catch (Exception e) {
        }
    }
}
