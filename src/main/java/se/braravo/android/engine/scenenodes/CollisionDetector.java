/*
 * Declares two hit tests an object answers: against a circle at x, y with radius r, and against
 * the line from start to end.
 */
package se.braravo.android.engine.scenenodes;

import se.braravo.android.core.math.Vector3f;

public interface CollisionDetector {
	boolean intersectsCircle(float x, float y, float r);
	boolean intersectsLine(Vector3f start, Vector3f end);
}
