/*
 * Holds per-geometry color and scale values, defaulting to white and unit scale.
 */
package se.braravo.android.engine.scene;

public class GeometryExtras {

	public float[] __uColor = new float[] { 1, 1, 1, 1 };
	public float[] __uScale = new float[] { 1, 1, 1 };
	
}
