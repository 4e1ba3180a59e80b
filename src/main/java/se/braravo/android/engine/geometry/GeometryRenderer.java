/*
 * Declares a static render entry point for vertex geometry whose body performs no work.
 */
package se.braravo.android.engine.geometry;

public class GeometryRenderer {
	
	public static void render(VertexGeometry geo)
	{
	}
}
