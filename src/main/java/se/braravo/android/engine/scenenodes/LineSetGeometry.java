/*
 * Holds precomputed vertex and index arrays for a LineSet and hands them to the base geometry
 * class, which draws them as GL line pairs. There are no UV coordinates, and the buffer hooks do
 * nothing.
 */
package se.braravo.android.engine.scenenodes;

import android.opengl.GLES20;

import se.braravo.android.engine.geometry.VertexGeometry;

public class LineSetGeometry extends VertexGeometry {
	
	/**
	 * Kept by reference as passed in: three floats per vertex.
	 */
	private float[] mCoords;
	private short[] mIndices;
	
	public LineSetGeometry(float[] coords, short[] indices, String name, String vertexShaderAssetName, String fragmentShaderAssetName) {
		super(name, vertexShaderAssetName, fragmentShaderAssetName);
		
		// GL_LINES uses the indices two at a time, one pair per line added to the LineSet.
		setPrimitiveType(GLES20.GL_LINES);
		
		mCoords = coords;
		mIndices = indices;
	}
	
	@Override
	public float[] getVerticesAsFloatArray() {
		return mCoords;
	}

	@Override
	public short[] getIndicesAsShortArray() {
		return mIndices;
	}
	
	@Override
	public void preGetBuffers() {
	}

	@Override
	public void postGetBuffers() {
	}

	/**
	 * Null means no texture coordinates; the LineSet shaders take a uniform color.
	 */
	@Override
	public float[] getUVMapAsFloatArray() {
		return null;
	}
}
