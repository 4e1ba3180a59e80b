package se.braravo.android.engine;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

/**
 * The GLSurfaceView the engine draws on: GLES 2, rendering continuously through an OpenGLRenderer.
 * Touch events go to the engine, pause and resume to the renderer.
 */
public class OpenGLView extends GLSurfaceView {
    private OpenGLRenderer mRenderer;
    private EngineGL mGameEngine;

    public OpenGLView(Context context, EngineGL engine) {
        super(context);
        mGameEngine = engine;
        setEGLContextClientVersion(2);
        mRenderer = new OpenGLRenderer(context, engine);
        setRenderer(mRenderer);
    }

    public OpenGLRenderer getRenderer() {
        return mRenderer;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGameEngine.onTouchEvent(event);
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        mRenderer.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mRenderer.onResume();
    }
}
