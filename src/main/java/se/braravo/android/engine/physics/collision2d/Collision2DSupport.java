package se.braravo.android.engine.physics.collision2d;

import se.braravo.android.engine.physics.Contact;

/**
 * Got some simple utility functions for 2D
 */
public class Collision2DSupport {

    /**
     * Collision response for 2D where we assume Y+ is DOWN.
     * Returns true if the contact normal (flipped when fromA is set) lies within 45 degrees of Y+.
     */
    public static boolean isAboveContactIn45(Contact contact, boolean fromA) {
        float multiplier = 1.0f;
        if (fromA) {
            // With fromA set, the normal is negated so it is read from B's side.
            multiplier = -1.0f;
        }
        // 0.707 is about cos 45°. The test is strict, so exactly 45° gives false.
        if (multiplier * contact.mNormalFromA.data[1] > 0.707f) {
            return true;
        }
        return false;
    }
}
