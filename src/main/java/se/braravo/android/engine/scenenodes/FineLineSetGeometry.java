/*
 * Holds precomputed vertex and index arrays for a FineLineSet and hands them to the base geometry
 * class, which draws them as GL triangles. No texture coordinates are supplied, and the buffer
 * hooks do nothing.
 */
package se.braravo.android.engine.scenenodes;

import android.opengl.GLES20;

import se.braravo.android.engine.geometry.VertexGeometry;

public class FineLineSetGeometry extends VertexGeometry {
	
	/**
	 * The array is kept by reference as passed in: three floats per vertex.
	 */
	private float[] mCoords;
	private short[] mIndices;
	
	public FineLineSetGeometry(float[] coords, short[] indices, String name, String vertexShaderAssetName, String fragmentShaderAssetName) {
		super(name, vertexShaderAssetName, fragmentShaderAssetName);
		
		// Triangles match the index layout of two triangles per segment built by FineLineSet.
		setPrimitiveType(GLES20.GL_TRIANGLES);
		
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
	 * Null means the mesh has no UV coordinates; the shaders used with it take a uniform color.
	 */
	@Override
	public float[] getUVMapAsFloatArray() {
		return null;
	}
}
