/*
 * Drives an EngineGL from GLSurfaceView callbacks: each frame computes the uptime elapsed since
 * the previous one in seconds, updates the engine with it, then renders.
 */
package se.braravo.android.engine;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class OpenGLRenderer implements GLSurfaceView.Renderer {
    private long 	mTimeThisFrame;
    private long 	mTimeLastFrame;

    private Context mContext;
    private EngineGL mGameEngine;
        
    public OpenGLRenderer(Context context, EngineGL engine) {
        mContext = context;
        mGameEngine = engine;
    }
    
    public void onPause()
    {
    	mGameEngine.onPause();
    }
 
    public void onResume()
    {
    	// Restarting the clock here, and on surface creation or change, keeps paused or setup time
    	// out of the next frame's step.
    	mTimeLastFrame = SystemClock.uptimeMillis();
    	mGameEngine.onResume();
    }
    
    @Override
    public void onDrawFrame(GL10 gl) {
      	// Frame time in seconds
      	mTimeThisFrame = SystemClock.uptimeMillis();
      	// Milliseconds to seconds, for example 1016 minus 1000 gives 16 ms, so 0.016.
      	double fTimeElapsed = (double)(mTimeThisFrame - mTimeLastFrame) * 0.001;

      	//Tick game engine
      	mGameEngine.update(fTimeElapsed);
  
      	//Render frame
      	mGameEngine.render();
          
      	// Stored after update and render so the next step covers the whole frame period.
      	mTimeLastFrame = mTimeThisFrame;
    }

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        mTimeLastFrame = SystemClock.uptimeMillis();
		mGameEngine.onSurfaceCreated();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		mTimeLastFrame = SystemClock.uptimeMillis();
        GLES20.glViewport(0, 0, width, height);
		mGameEngine.onSurfaceChanged(width, height);
	}


}
