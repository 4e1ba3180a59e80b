package balance;

import app.entities.Bouncer;

/**
 * Asteroid toughness by difficulty speed and size class (an index into Bouncer.SCALES).
 */
public final class SpeedCurve {

    public static float valueAt(float speed, int sizeIndex) {
        return (10f + 2f * speed) * Bouncer.SCALES[sizeIndex];
    }
}
