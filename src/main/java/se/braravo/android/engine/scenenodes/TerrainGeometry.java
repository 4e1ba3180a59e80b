/*
 * Turns a row-major heightmap into a grid mesh drawn as one triangle strip. Vertices, UVs and
 * indices all address grid point (x, z) as x + z * width, so the three arrays must be built from
 * the same width and height.
 */
package se.braravo.android.engine.scenenodes;

import android.opengl.GLES20;

import java.util.Arrays;

import se.braravo.android.engine.geometry.VertexGeometry;

public class TerrainGeometry extends VertexGeometry {
	
	private int mWidth;
	private int mHeight;
	private float mCellSize;
	
	private float[] mHeightmap;
	
	public TerrainGeometry( String geometryName,
							String vertexShaderName,
							String fragmentShaderName,
							float[] heightmap,
							int width,
							int height,
							float cellSize) {
	
		super( geometryName, vertexShaderName, fragmentShaderName);
		
		setPrimitiveType( GLES20.GL_TRIANGLE_STRIP);
		
		mHeightmap = heightmap;
		mWidth = width;
		mHeight = height;
		mCellSize = cellSize;
	}

	@Override
	public void preGetBuffers() {
		
	}

	@Override
	public short[] getIndicesAsShortArray() {

		// The array reserves two extra indices after every row pair, but the last pair gets none,
		// so the result is trimmed to counter; for width 3 and height 3 that is 16 slots with 14
		// used.
		short[] indices = new short[ (mWidth * 2 + 2) * (mHeight - 1)];
        	
			int counter = 0;
			
			// Create triangle strip indices
	        for( int z=0; z<mHeight - 1; z++) {		        
				// Each column adds its point in row z and then in row z + 1, zigzagging across the
				// row pair.
				for( int x=0; x<mWidth; x++) {
	        		indices[ counter++] = (short)(x + z * mWidth);
	        		indices[ counter++] = (short)(x + (z + 1) * mWidth);
	        	}
	
	        	// Add degenerate triangle indices
	        	if( z < mHeight - 2) {
	        		// Repeating the last point of row z + 1 and then its first point forms
	        		// zero-area triangles that carry the strip back to the left edge; for width 3
	        		// after row 0 these are 5 and 3.
	        		indices[ counter++] = (short)( mWidth - 1 + (z + 1) * mWidth);
	        		indices[ counter++] = (short)( 0 + (z + 1) * mWidth);
	        	}
	        }
	               
		return Arrays.copyOf( indices, counter);
	}

	@Override
	public float[] getUVMapAsFloatArray() {
	        float[] uvMap = new float[mWidth * mHeight * 2];

			float factor = 5.0f;
			
	        for( int z=0; z<mHeight; z++)
				for( int x=0; x<mWidth; x++) {
					// The texture repeats five times along each axis, and v runs from 5 at the
					// first row down to 0 at the last.
					uvMap[ (x + z * mWidth) * 2] = (float)x / (float)(mWidth - 1) * factor;
					uvMap[ (x + z * mWidth) * 2 + 1] = (1.0f - (float)z / (float)(mHeight - 1)) * factor;
				}

		return uvMap;
	}

	@Override
	public float[] getVerticesAsFloatArray() {
		
		float[] vertices = new float[ 3 * mWidth * mHeight];

		// Create a regular grid centered on the origin, heights taken from the heightmap
		float zStart = - (float)mHeight * 0.5f * mCellSize * 0.25f;
		float xStart = - (float)mWidth * 0.5f * mCellSize * 0.25f;
		
		float x = xStart;
		
        for( int z=0; z<mHeight; z++) {
        	x = xStart;
			for( int i=0; i<mWidth; i++) {
				vertices[ (i + z * mWidth) * 3] = x;
				// The y coordinate is the heightmap value at the same row-major index.
				vertices[ (i + z * mWidth) * 3 + 1] = mHeightmap[ i + z * mWidth];
				vertices[ (i + z * mWidth) * 3 + 2] = zStart;
        		x += mCellSize * 0.25f;
			}
			zStart += mCellSize * 0.25f;
        }
                
		return vertices;
	}

	@Override
	public void postGetBuffers() {
		
	}

}
