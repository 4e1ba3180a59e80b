/*
 * Turns the vertex, index and UV arrays supplied by a subclass into direct NIO buffers in native
 * byte order, then draws them with OpenGL ES 2.0 indexed drawing. createBuffers runs
 * preGetBuffers, builds each buffer whose array is non-null, records the mesh extents, and finally
 * runs postGetBuffers. bindGLParameters caches attribute and uniform locations from mGLProgram,
 * and render relies on them, so it must run after the program exists and before drawing. render
 * takes a textured path when any textures are set; otherwise it takes a flat-colour path.
 */
package se.braravo.android.engine.geometry;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import se.braravo.android.core.math.Vector3f;
import se.braravo.android.engine.GLHelper;
import se.braravo.android.engine.scene.NodeGLUniforms;
import se.braravo.android.engine.scene.NodeRenderParams;

public abstract class VertexGeometry extends Geometry2
{
	public VertexGeometry( final String name,final String vertexshader, final String fragmentshader )
	{
		super( name, vertexshader ,fragmentshader);
	}
	
	/**
	 * Read as packed x,y,z triples: the extents scan steps by 3 and render feeds 3 floats per
	 * vertex; returning null skips the vertex buffer and the extents update.
	 */
	public abstract float[] getVerticesAsFloatArray();
	/**
	 * Drawn as GL_UNSIGNED_SHORT; returning null leaves mIndexBuffer2 and mNumIndices at their
	 * earlier values.
	 */
	public abstract short[] getIndicesAsShortArray();
	/**
	 * Two floats per vertex; returning null means render binds no a_TexCoord attribute.
	 */
	public abstract float[] getUVMapAsFloatArray();
	
	/**
	 * Hook run at the start of createBuffers, before any array getter is called.
	 */
	public abstract void preGetBuffers();
	
	/**
	 * Hook run after all three buffers have been built.
	 */
	public abstract void postGetBuffers();
	
	/**
	 * Stays zero until an index array is built, and render draws nothing while it is zero.
	 */
	public int mNumIndices = 0;	
	public FloatBuffer mVertexBuffer2 = null;
	public ShortBuffer mIndexBuffer2 = null;
	public FloatBuffer mUVBuffer2 = null;
	
	/**
	 * Full size per axis: twice the largest absolute coordinate found on that axis.
	 */
	private Vector3f mDimensions = new Vector3f();
	
	public int mPrimitiveType = GLES20.GL_TRIANGLES;
	
	/**
	 * Texture number tnr uses entry tnr, so this table covers texture units 0 through 7.
	 */
	private String TEXTURESAMPLERNAMES[] = {  
		"textureSampler[0]",
		"textureSampler[1]",
		"textureSampler[2]",
		"textureSampler[3]",
		"textureSampler[4]",
		"textureSampler[5]",
		"textureSampler[6]",		
		"textureSampler[7]"		
	};

	@Override
	public final float getDimensionX()
	{
		return mDimensions.data[0];
	}

	@Override
	public final float getDimensionY()
	{
		return mDimensions.data[1];
	}
	
	@Override
	public final float getDimensionZ()
	{
		return mDimensions.data[2];
	} 
	
	@Override
	public final void createBuffers()
	{
		this.preGetBuffers();

		// Create vertexbuffer
		float vdata[] = this.getVerticesAsFloatArray();
		if( vdata != null )
		{
			// Four bytes per float; GL reads the vertices straight from this direct buffer's
			// memory.
			ByteBuffer vbb = ByteBuffer.allocateDirect( vdata.length * 4 );
			// GL reads raw bytes, so they must match the platform's native byte order.
			vbb.order( ByteOrder.nativeOrder() );
			mVertexBuffer2 = vbb.asFloatBuffer();
			mVertexBuffer2.put( vdata );
			// Rewinds after the put so GL reads from the first vertex.
			mVertexBuffer2.position( 0 );

			
			// The scan below only raises components, so it starts from the cleared vector.
			mDimensions.clear();
			// Get dimension
			int nvtx = vdata.length / 3;
			// Integer division ignores trailing floats that do not form a full triple. Vertices
			// (1,-2,0.5) and (-3,1,0) give maxima (3,2,0.5), which doubling turns into (6,4,1).
			for( int vrtnr = 0; vrtnr < nvtx; vrtnr++ )
			{
				int offs = vrtnr * 3;
				if( Math.abs( vdata[ offs ]) > mDimensions.data[ 0 ])
					mDimensions.data[ 0 ] = Math.abs( vdata[ offs ]);
				offs++;
				if( Math.abs( vdata[ offs ]) > mDimensions.data[ 1 ])
					mDimensions.data[ 1 ] = Math.abs( vdata[ offs ] );
				offs++;
				if( Math.abs( vdata[ offs ]) > mDimensions.data[ 2 ])
					mDimensions.data[ 2 ] = Math.abs( vdata[ offs ]);
			}
			
			// Multiply by two to get sizes
			mDimensions.multiplyBy( 2.0f );
		}
		
		// Create index array
		short idata[] = this.getIndicesAsShortArray();
		if( idata != null )
		{
			// Two bytes per short index.
			ByteBuffer vbb = ByteBuffer.allocateDirect( idata.length * 2 );
			vbb.order( ByteOrder.nativeOrder() );
			mIndexBuffer2 = vbb.asShortBuffer();
			mIndexBuffer2.put( idata );
			mIndexBuffer2.position( 0 );
			
			// Later caps this draw count in render.
			mNumIndices = idata.length;
		}
		
		// Create UV-array
		float uvArray[] = this.getUVMapAsFloatArray();
		if( uvArray != null )
		{
			ByteBuffer uvbb = ByteBuffer.allocateDirect( uvArray.length * 4 );
			uvbb.order( ByteOrder.nativeOrder() );
			mUVBuffer2 = uvbb.asFloatBuffer();
			mUVBuffer2.put( uvArray );
			mUVBuffer2.position( 0 );
		}
		
		this.postGetBuffers();
	}

	@Override
	public final void releaseBuffers()
	{
		// Only the buffer references are dropped; mNumIndices and mDimensions keep their last
		// values.
		mVertexBuffer2 = null;
		mIndexBuffer2 = null;
		mUVBuffer2 = null;
	}

	
	private int a_PositionHandle;
	private int u_MVPMatrixHandle;
	private int u_ColorHandle;
	private int uColorFilterHandle;
	private int uScaleHandle;
	
	@Override
	public void bindGLParameters()
	{
		// A name missing from the program yields -1, which render checks before uploading colour
		// filter and scale.
		uColorFilterHandle = GLES20.glGetUniformLocation(mGLProgram, "uColorFilter");
		uScaleHandle = GLES20.glGetUniformLocation(mGLProgram, "uScale");
		
		a_PositionHandle = GLES20.glGetAttribLocation( mGLProgram, "a_Position" );								
		u_MVPMatrixHandle = GLES20.glGetUniformLocation( mGLProgram, "u_MVPMatrix" );
		u_ColorHandle = GLES20.glGetUniformLocation(mGLProgram, "u_Color" );	
	}
	
	@Override
	public void render( final NodeRenderParams params, final float modelviewprojectmatrix[])
	{
		int indices = mNumIndices;
		// -1 means no limit; a smaller count draws only a prefix of the indices. With 36 indices,
		// a count of 12 draws 12 and a count of 50 still draws 36.
		if( params.mDrawIndexCount != -1 && params.mDrawIndexCount < indices )
			indices = params.mDrawIndexCount;
		
		if( indices > 0 ) 
		{
	        // Add program to OpenGL environment
	        GLES20.glUseProgram( mGLProgram );

	        // Prepare the triangle data
	        GLES20.glEnableVertexAttribArray( a_PositionHandle );
	        // Stride 3 * 4 = 12 bytes, which is one tightly packed x,y,z vertex.
	        GLES20.glVertexAttribPointer( a_PositionHandle, 3, GLES20.GL_FLOAT, false, 3 * 4, mVertexBuffer2 );
			GLES20.glUniformMatrix4fv(u_MVPMatrixHandle, 1, false, modelviewprojectmatrix, 0);
						
			// Textured rendering
			if( mTextures.length > 0 )
			{				
				// Set uv-map, if any
				int u_TexC = -1;
				if( mUVBuffer2 != null )
				{
					// Looked up on each draw, unlike the handles cached in bindGLParameters.
					u_TexC = GLES20.glGetAttribLocation( mGLProgram, "a_TexCoord" );
					GLES20.glEnableVertexAttribArray( u_TexC );
					GLES20.glVertexAttribPointer( u_TexC, 2, GLES20.GL_FLOAT, false, 2 * 4, mUVBuffer2 );
				}
															
				// Bind gl textures
				for( int tnr = 0; tnr < mTextures.length; tnr++ )
				{
				    // Texture tnr is bound to unit GL_TEXTURE0 + tnr, and its sampler is given the
				    // same number, which ties each sampler to its unit.
				    GLES20.glActiveTexture( GLES20.GL_TEXTURE0 + tnr );
				    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[tnr].mTextureID );
				    
				    // Which sampler to use?
				    int textureSampler = GLES20.glGetUniformLocation( mGLProgram, TEXTURESAMPLERNAMES[ tnr ]);
				    GLES20.glUniform1i( textureSampler, tnr );
				}
				
				// Node specific uniforms
				NodeGLUniforms nodeuniforms = params.mNodeGLUniforms;
				if( nodeuniforms != null )
				{
					nodeuniforms.setupGLUniforms();
				}
				
				// Sprite animation?
				if( params.mSpriteAnimator != null )
				{
					// Each optional uniform below is uploaded only when its location is at least
					// 0, that is, when the program declares it.
					int spriteVarsUniformLoc = GLES20.glGetUniformLocation( mGLProgram, "u_SpriteVars" );			
					// Unused uniform?
					if( spriteVarsUniformLoc >= 0 )
					{
						//GLES 2.0 requires that uniforms are uploaded with the correct uniform type, so you can't use a function that uploads an int uniform using a function that works with float uniforms. 		
						GLES20.glUniform4fv(spriteVarsUniformLoc, 1, params.mSpriteAnimator.mState, 0 );
						GLHelper.checkGlError("glUniform4iv1");
					}
					
					int spriteExtraUniformLoc = GLES20.glGetUniformLocation( mGLProgram, "u_SpriteExtra" );
					// Extra values?
					if( spriteExtraUniformLoc >= 0 )
					{
						GLES20.glUniform4fv(spriteExtraUniformLoc, 1, params.mSpriteAnimator.mExtra, 0 );	
					}
				}
				
				if( params.mLightParams != null )
				{
					int uNormalMapOffset = GLES20.glGetUniformLocation( mGLProgram, "uNormalMapOffset" );
					if( uNormalMapOffset >= 0 )
						GLES20.glUniform2fv(uNormalMapOffset, 1, params.mLightParams.mNormalMapOffset, 0 );
					
					int uDirectionalLight = GLES20.glGetUniformLocation( mGLProgram, "uDirectionalLight" );
					if( uDirectionalLight >= 0 )
						GLES20.glUniform3fv(uDirectionalLight, 1, params.mLightParams.mDirectionalLight, 0 );
					int uDirectionalLightColor = GLES20.glGetUniformLocation( mGLProgram, "uDirectionalLightColor" );
					if( uDirectionalLightColor >= 0 )
						GLES20.glUniform3fv(uDirectionalLightColor, 1, params.mLightParams.mDirectionalLightColor, 0 );
					
					int uEmittedLight = GLES20.glGetUniformLocation( mGLProgram, "uEmittedLight" );
					if( uEmittedLight >= 0 )
						GLES20.glUniform3fv(uEmittedLight, 1, params.mLightParams.mEmittedLight, 0 );
					
					int uWorldMatrix = GLES20.glGetUniformLocation( mGLProgram, "uWorldMatrix" );
					if( uWorldMatrix >= 0 )
						GLES20.glUniformMatrix4fv(uWorldMatrix, 1, false, params.mWorldMatrix.data, 0 );
				}
				
				if( this.uColorFilterHandle >= 0 )
					GLES20.glUniform4fv(uColorFilterHandle, 1, params.uColorFilter, 0 );
				
				if( this.uScaleHandle >= 0 )
					GLES20.glUniform3fv(uScaleHandle, 1, params.uScale, 0 );
				
				// Draws with the selected primitive type and the possibly capped index count.
				GLES20.glDrawElements( mPrimitiveType, indices, GLES20.GL_UNSIGNED_SHORT, mIndexBuffer2 );

				// Disable uv array again
				if( mUVBuffer2 != null )
					GLES20.glDisableVertexAttribArray( u_TexC );
				
			}
			else
			{
				// Use colors instead
				// Set color
				if( u_ColorHandle >= 0 )
				{
		        	// This path draws only when the program has u_Color; otherwise the call ends
		        	// without drawing, yet still disables the position array.
		        	GLES20.glUniform4fv( u_ColorHandle, 1, params.u_Color, 0 );
			        
	    	    	GLES20.glDrawElements( mPrimitiveType, indices, GLES20.GL_UNSIGNED_SHORT, mIndexBuffer2 );			    	    	
				}
			}
			        		    			
	        // Disable vertex array
	        GLES20.glDisableVertexAttribArray( a_PositionHandle );
	        GLHelper.checkGlError("VertexGeometry::render");
		}
    }

	
	/**
	 * Takes effect on the next render, for example a strip type instead of GL_TRIANGLES.
	 */
	public final void setPrimitiveType( final int primitivetype )
	{
		mPrimitiveType = primitivetype;
	}

}
