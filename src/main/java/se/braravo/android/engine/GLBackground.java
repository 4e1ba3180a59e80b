/*
 * Draws a bitmap as a full-screen textured quad with OpenGL ES 2.0. Construction uploads the
 * bitmap to a texture, compiles a pass-through shader pair and fills direct buffers for a
 * clip-space quad. The instance is marked initialized only if all of these steps succeed. render
 * then binds those objects and draws two triangles, onSurfaceCreated rebuilds everything for a new
 * GL surface, and release deletes the texture, program and shaders. Every method that issues GL
 * calls needs the GL context current on the calling thread.
 */
package se.braravo.android.engine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import se.braravo.android.core.gfx.BitmapLoader;
import se.braravo.android.engine.shaders.ShaderManager;

/**
 * Helper class for basic full screen background textures
 */
public class GLBackground {
	private Activity mActivity;
	private String mTextureFilename;
	/**
	 * Kept only by the bitmap constructor so onSurfaceCreated can upload the same bitmap again;
	 * the filename constructor reloads from resources instead.
	 */
	private Bitmap mBitmap = null;
	/**
	 * GL handles use -1 for none; release and render test for values of zero or more.
	 */
	private int mTextureID = -1;
	private int mProgram = -1;
	private int mVertexShader = -1;
	private int mFragmentShader = -1;
	public FloatBuffer mVertexBuffer = null;
	public ShortBuffer mIndexBuffer = null;
	public FloatBuffer mUVBuffer = null;
	private boolean mInitialized = false;

	private static final String mVertexShaderCode =
   
			"attribute vec4 position;\n" +
			"attribute vec4 inputTextureCoordinate;\n" +
			
			"varying vec2 textureCoordinate;\n" +
			
			"void main()\n" +
			"{\n" +
			"    gl_Position = position;\n" +
			"    textureCoordinate = inputTextureCoordinate.xy;\n" +
			"}";
	
    private static final String mFragmentShaderCode =
    		"precision mediump float;\n" +
    		"varying vec2 textureCoordinate;\n" +
    		"uniform sampler2D backgroundTexture;\n" +

    		"void main()\n" +
    		"{\n" +
    		"    gl_FragColor = texture2D(backgroundTexture, textureCoordinate);\n" +
    		"}";

    /**
     * Corners in clip space from -1 to 1, two floats each, used directly as gl_Position so the
     * quad fills the viewport whatever its size.
     */
    private static final float[] mVertices = {
    	-1.0f, 1.0f,
    	-1.0f, -1.0f,
    	1.0f, -1.0f,
    	1.0f, 1.0f,
    };  
    
    // Texture UVs for the quad
    private static final float[] mUVMap = {
    	0.0f, 0.0f,
    	0.0f, 1.0f,
    	1.0f, 1.0f,
    	1.0f, 0.0f,
    };
    
    // Indices for the quad
    private static final short[] mIndices = {
     	0, 1, 2,
     	0, 2, 3
    };


    public GLBackground(Activity activity, String strTexture) {
      	mActivity = activity;
      	mTextureFilename = strTexture;
      	initialize();
      }

	public GLBackground(Activity activity, Bitmap texture) {
      	mActivity = activity;
      	// A fixed name so the non-null filename check in initialize passes for bitmap-backed
      	// instances.
      	mTextureFilename = "noname";
      	mBitmap = texture;
      	initialize(texture);
      }

    
    private void initialize()
    {
    	Bitmap texture = BitmapLoader.loadFromResource(mActivity, mTextureFilename);
    	initialize(texture);
    }
    
    private void initialize(Bitmap texture)
    {
    	// A null filename or a null bitmap skips all setup, leaving the instance uninitialized and
    	// render drawing nothing.
    	if (mTextureFilename != null) {
       	  int textureNames[] = new int[1];
  	      if (texture != null) {
  	    	  try {
  	    		  
	  	    	    //  Generate texture handle
	  				GLES20.glGenTextures(1, textureNames, 0);
	  				mTextureID = textureNames[0];
	 
	  				// Activate texture unit 0 and bind it
	  				GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
	  				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureID);
	  
	  				// Nearest filtering with no mipmaps and clamp-to-edge wrapping keep the
	  				// texture complete in ES 2.0 without mipmaps, also for sizes that are not
	  				// powers of two.
	  				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
	                             GLES20.GL_NEAREST);
	  				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
	                             GLES20.GL_NEAREST);
	   	  
	  				// Set wrapping mode
	  				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
	  				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
	  
	  				// Load the texture
	  				GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, texture, 0);
	  				// checkGlError throws on any pending GL error, which jumps to the catch and
	  				// releases what was created so far.
	  				GLHelper.checkGlError("GLBackground::loadTexture");
	  	    
	  	    	    // Create shaders and program
		  			mVertexShader = ShaderManager.loadShader(GLES20.GL_VERTEX_SHADER, mVertexShaderCode);	  	    	    
		  			mFragmentShader = ShaderManager.loadShader(GLES20.GL_FRAGMENT_SHADER, mFragmentShaderCode);
		  	    	mProgram = ShaderManager.createProgram(mVertexShader, mFragmentShader);	  	    	    
		  	    	GLHelper.checkGlError("GLBackground::setupProgram");
	  	          
		  	    	// Setup geometry
					ByteBuffer bb = ByteBuffer.allocateDirect(mVertices.length * 4);
					bb.order(ByteOrder.nativeOrder());
		
					mVertexBuffer = bb.asFloatBuffer();
					mVertexBuffer.put(mVertices);
					// Rewind so GL reads from the first vertex.
					mVertexBuffer.position(0);
		
					// Six shorts at two bytes each gives 12 bytes.
					ByteBuffer ibb = ByteBuffer.allocateDirect(mIndices.length * 2);
					ibb.order(ByteOrder.nativeOrder());
		
					mIndexBuffer = ibb.asShortBuffer();
					mIndexBuffer.put(mIndices);
					mIndexBuffer.position(0);
		
					ByteBuffer ubb = ByteBuffer.allocateDirect(mUVMap.length * 4);
					ubb.order(ByteOrder.nativeOrder());
		
					mUVBuffer = ubb.asFloatBuffer();
					mUVBuffer.put(mUVMap);
					mUVBuffer.position(0);
		
					mInitialized = true;
		
	  	    	} catch (Exception e) {
	  	    		// Deletes any GL objects made before the failure; mInitialized stays false.
	  	    		release();
	  	    	}
  	        }
        }    	
    }
    
    public boolean isInitialized()
    {
    	return mInitialized;
    }
    
    public boolean isSame(String strTexture)
    {
    	// Throws NullPointerException on a null argument; for bitmap-backed instances only the
    	// string noname matches.
    	return strTexture.equals(mTextureFilename);
    }
   
    public void onSurfaceCreated() 
    {  
    	//Reset GL handles to ensure they are re-created on surface creation    	
    	mTextureID = -1;
    	mProgram = -1;
        mVertexShader = -1;
        mFragmentShader = -1;
        mInitialized = false;    	
    	// Handles are cleared without glDelete calls, and setup runs again from the kept bitmap or
    	// from the resource name.
    	if (mBitmap != null) {
    		initialize(mBitmap);
    	} else {
    		initialize();
    	}
    }

    public void release()
    {
    	// Each handle is deleted only when set and then reset to -1, so calling release again
    	// issues no further deletes; the buffers are not touched.
    	if (mTextureID >= 0) {
    		GLES20.glDeleteTextures(1, new int[] {mTextureID}, 0);
    		mTextureID = -1;
    		GLHelper.checkGlError("GLBackground::deleteTexture");
    	}
    
    	if (mProgram >= 0) {
    		GLES20.glDeleteProgram(mProgram);
    		mProgram = -1;
    		GLHelper.checkGlError("GLBackground::deleteProgram");
    	}
    	
    	if (mVertexShader >= 0) {
    		GLES20.glDeleteShader(mVertexShader);
    		mVertexShader = -1;
    		GLHelper.checkGlError("GLBackground::deleteVertexShader");    		
    	}

    	if (mFragmentShader >= 0) {
    		GLES20.glDeleteShader(mFragmentShader);
    		mFragmentShader = -1;
    		GLHelper.checkGlError("GLBackground::deleteFragmentShader");    		
    	}
    }
    
    public void render() 
    {
    	// Draws nothing until both texture and program exist.
    	if ((mTextureID >= 0) && (mProgram >= 0)) {
    	    GLES20.glUseProgram(mProgram);
    	    
    	    // Setup position buffer
    		int attribPosition = GLES20.glGetAttribLocation(mProgram, "position");
    		GLES20.glEnableVertexAttribArray(attribPosition);
    	    // Two floats per vertex with an 8-byte stride, matching the tightly packed mVertices.
    	    GLES20.glVertexAttribPointer(attribPosition, 2, GLES20.GL_FLOAT, false, 2*4, mVertexBuffer);

    	    // setup UV buffer
    		int attribUV = GLES20.glGetAttribLocation(mProgram, "inputTextureCoordinate");
    		GLES20.glEnableVertexAttribArray(attribUV);
    		GLES20.glVertexAttribPointer(attribUV, 2, GLES20.GL_FLOAT, false, 2*4, mUVBuffer);
    		
    	    // Set active texture unit to texture unit 0.
    		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    	    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureID);
    	    
    	    // Select texture unit 0 as the source of our texture
    		int uniformTexture0 = GLES20.glGetUniformLocation(mProgram, "backgroundTexture");
    	    // Value 0 points the sampler at texture unit 0, the unit bound just above.
    	    GLES20.glUniform1i(uniformTexture0, 0);
    	    	    	                
    	    // Draw aligned quad
    		GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, mIndexBuffer);
    		
    		// Arrays are disabled after the draw so later draws with other programs do not read
    		// these attribute slots.
    		GLES20.glDisableVertexAttribArray(attribUV);
    		GLES20.glDisableVertexAttribArray(attribPosition);		//Disable vertex arrays    	    
    	          
    	    GLHelper.checkGlError("GLBackground::render");
    	}
    }

}
