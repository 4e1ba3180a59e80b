/*
 * Base for the GL programs that draw one sprite control. It holds the program and shader handles,
 * where -1 means none. releaseResources deletes each held handle and resets it to -1, so a
 * repeated call does nothing. Any exception raised while deleting is caught and dropped.
 */
package se.braravo.android.engine.gui;

import android.opengl.GLES20;

import se.braravo.android.core.math.Matrix4f;
import se.braravo.android.engine.GLHelper;

public abstract class OverlayProgram {
    public int mProgram = -1;
    public int mVertexShader = -1;
    public int mFragmentShader = -1;

    public void releaseResources() {
        try {
            if( mProgram >= 0 ) {
                GLES20.glDeleteProgram( mProgram );
                mProgram = -1;
                GLHelper.checkGlError( "OverlayProgram::deleteProgram" );
            }
            if( mVertexShader >= 0 ) {
                GLES20.glDeleteShader( mVertexShader );
                mVertexShader = -1;
                GLHelper.checkGlError( "OverlayProgram::deleteVertexShader" );
            }
            if( mFragmentShader >= 0 ) {
                GLES20.glDeleteShader( mFragmentShader );
                mFragmentShader = -1;
                GLHelper.checkGlError( "OverlayProgram::deleteFragmentShader" );
            }
        } catch( Exception e ) {}
    }

    /**
     * OverlayView calls this with the current top of its matrix stack as the transform.
     */
    abstract public void renderControl( GUIControl control, GUIDrawableSprite drawable, Matrix4f matrix );
}
