/*
 * Reports pending OpenGL ES errors to the log under the GameEngine tag.
 */
package se.braravo.android.engine;

import android.opengl.GLES20;
import android.util.Log;

/**
 * Helper function for GL error handling 
 */
public class GLHelper {
	/**
	 * Stops at the first queued error by throwing RuntimeException, so later queued errors stay
	 * pending.
	 */
	public static void checkGlError(String op) 
	{
		int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.e("GameEngine", op + ": glError " + error);
            throw new RuntimeException(op + ": glError " + error);
        }
    }	

	/**
	 * Drains every queued error, logging each without throwing.
	 */
	public static void flushGLErrors(String op)
	{
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.e("GameEngine", op + ": glError " + error);
        }		
	}
}
