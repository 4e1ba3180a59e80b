package se.braravo.android.engine.physics.collision3d.algorithms;

public class CollisionDetection3D
{
	/**
	 * Compares squared values, so no square root is taken. Exactly touching spheres return false.
	 */
	public static boolean sphereIntersectsSphereStatic(float x, float y, float z, float radius, float x2, float y2, float z2, float radius2)
	{
		float dx = x2 - x;
		float dy = y2 - y;
		float dz = z2 - z;
		radius = radius + radius2;
		return ((dx * dx) + (dy * dy) + (dz * dz) - (radius * radius)) < 0;
	}
}
