/*
 * Builds a flat textured rectangle of the given width and height, centered on the x/y origin and
 * placed at the fixed z value depth. Each getter rebuilds its vertex, index or UV array from the
 * stored size, and both buffer hooks do nothing.
 */
package se.braravo.android.engine.scenenodes;

import se.braravo.android.engine.geometry.VertexGeometry;

public class ParallaxBackgroundGeometry extends VertexGeometry {
	
	private float mWidth;
	private float mHeight;
	private float mDepth;
	
	public ParallaxBackgroundGeometry( String name, float width, float height, float depth, String vsName, String fsName) {
		super( name, vsName, fsName);
		
		mWidth = width;
		mHeight = height;
		mDepth = depth;
	}

	@Override
	public short[] getIndicesAsShortArray() {
		// Two triangles sharing the diagonal from vertex 0 (left top) to vertex 2 (right bottom)
		// cover the quad.
		short[] indices =  { 0, 1, 2, 0, 2, 3 };
		return indices;
	}

	@Override
	public float[] getUVMapAsFloatArray() {
		// UV pairs follow vertex order, so left top gets (0,0), left bottom (0,1) and right bottom
		// (1,1).
		float[] uvMap =  { 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f }; 
		return uvMap;
	}

	@Override
	public float[] getVerticesAsFloatArray() {
		float[] vertices = {	-mWidth * 0.5f, mHeight * 0.5f, mDepth,		// Left top
								-mWidth * 0.5f, -mHeight * 0.5f, mDepth,	// Left bottom
								 mWidth * 0.5f, -mHeight * 0.5f, mDepth,	// Right bottom
								 mWidth * 0.5f, mHeight * 0.5f, mDepth };	// Right top
		return vertices;
	}

	@Override
	public void postGetBuffers() {
		
	}

	@Override
	public void preGetBuffers() {
		
	}
	
	
}
