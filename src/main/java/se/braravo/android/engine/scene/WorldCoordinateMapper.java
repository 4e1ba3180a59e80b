/*
 * Converts input coordinates into world coordinates, per axis, as a new Vector3f, or applied to a
 * given vector.
 */
package se.braravo.android.engine.scene;

import se.braravo.android.core.math.Vector3f;

public interface WorldCoordinateMapper
{
    Vector3f mapToWorld(float x, float y);
    Vector3f mapToWorld(float x, float y, float z);

    float mapToWorldX(float x);
    float mapToWorldY(float y);
    float mapToWorldZ(float z);

    void remapToWorld(Vector3f position);
}
