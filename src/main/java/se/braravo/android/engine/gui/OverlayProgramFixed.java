/*
 * Draws a sprite control as one textured quad. The quad is scaled to the control's width and
 * height, transformed by the passed matrix, textured with one cell of a sprite grid and tinted by
 * the drawable's color. The constructor compiles and links the shaders and fills direct buffers,
 * so it needs a current GL context. renderControl sets every attribute and uniform on each call
 * and disables the attribute arrays afterwards.
 */
package se.braravo.android.engine.gui;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import se.braravo.android.core.math.Matrix4f;
import se.braravo.android.engine.GLHelper;
import se.braravo.android.engine.shaders.ShaderManager;

public class OverlayProgramFixed extends OverlayProgram {

    /**
     * scale maps texture coordinates from the whole texture to one cell of an xCount by yCount
     * grid, and offset picks cell (x, y). For sprite vars (1, 0, 4, 2), scale is (0.25, 0.5) and
     * offset is (0.25, 0), so the corner uv (1, 1) becomes (0.5, 0.5).
     */
    private static final String mVertexShaderCode =
            "attribute vec4 a_Position;\n" +
                    "uniform mat4 u_TMatrix;\n" +
                    "uniform mat4 u_SMatrix;\n" +
                    "uniform vec4 u_SpriteVars;\n" +
                    "attribute vec2 a_TexCoord;\n" +
                    "varying vec2 v_TexCoord;\n" +
                    "void main() {\n" +
                    "    gl_Position = u_TMatrix * u_SMatrix * a_Position;\n" +
                    "    vec2 scale = vec2(1.0 / u_SpriteVars.z, 1.0 / u_SpriteVars.w);\n" +
                    "    vec2 offset = scale * u_SpriteVars.xy;\n" +
                    "    v_TexCoord = a_TexCoord * scale + offset;\n" +
                    "}";

    /**
     * The texel is multiplied by u_Color, so a color of all ones leaves the texture unchanged.
     */
    private static final String mFragmentShaderCode =
            "precision mediump float;\n" +
                    "varying vec2 v_TexCoord;\n" +
                    "uniform sampler2D u_textureSampler;\n" +
                    "uniform vec4 u_Color;\n" +
                    "void main() {\n" +
                    "    gl_FragColor = texture2D( u_textureSampler, v_TexCoord ) * u_Color;\n" +
                    "}";

    public static final float[] mVertices = { 0, 0, 0, -1, 1, -1, 1, 0 };
    private static final float[] mUVMap = { 0, 0, 0, 1, 1, 1, 1, 0 };
    private static final short[] mIndices = { 0, 1, 2, 0, 2, 3 };

    /**
     * This field is static, so each new instance replaces the buffer that every user of this field
     * sees.
     */
    public static FloatBuffer mUVBufferShared = null;
    public ShortBuffer mIndexBuffer = null;
    private Matrix4f mScaleMatrix = new Matrix4f(); // pre-alloc scale matrix so we can re-use it each render call

    public OverlayProgramFixed() {
        mVertexShader = ShaderManager.loadShader( GLES20.GL_VERTEX_SHADER, mVertexShaderCode );
        mFragmentShader = ShaderManager.loadShader( GLES20.GL_FRAGMENT_SHADER, mFragmentShaderCode );
        mProgram = ShaderManager.createProgram( mVertexShader, mFragmentShader );

        // -------- model data
        // index buffer
        int vbSize = mIndices.length * Short.SIZE;
        // Short.SIZE counts bits: 6 indices give 96 bits, and dividing by 8 allocates 12 bytes.
        ByteBuffer bb = ByteBuffer.allocateDirect( vbSize / 8 );
        // Native byte order is needed because GL reads the direct buffer as raw memory.
        bb.order( ByteOrder.nativeOrder());
        mIndexBuffer = bb.asShortBuffer();
        mIndexBuffer.put( mIndices );
        // Rewinding to 0 makes GL read from the first index, not from the end position left by
        // put.
        mIndexBuffer.position( 0 );

        // tex coord buffer that can be shared among all sprite-type views
        int uvSize = mUVMap.length * Float.SIZE;
        // 8 floats of 32 bits give 256 bits, allocated as 32 bytes.
        bb = ByteBuffer.allocateDirect( uvSize / 8 );
        bb.order( ByteOrder.nativeOrder());
        mUVBufferShared = bb.asFloatBuffer();
        mUVBufferShared.put( mUVMap );
        mUVBufferShared.position( 0 );
    }

    @Override
    public void renderControl( GUIControl control, GUIDrawableSprite drawable, Matrix4f matrix ) {

        GLES20.glUseProgram( mProgram );

        // position (x,y)
        int posParam = GLES20.glGetAttribLocation( mProgram, "a_Position" );
        GLES20.glEnableVertexAttribArray( posParam );
        // The stride is 2 * 32 / 8 = 8 bytes: two tightly packed floats per vertex.
        GLES20.glVertexAttribPointer( posParam, 2, GLES20.GL_FLOAT, false, 2 * Float.SIZE / 8, drawable.mVertexBuffer );

        // transform Matrix
        int tMatParam = GLES20.glGetUniformLocation( mProgram, "u_TMatrix" );
        GLES20.glUniformMatrix4fv( tMatParam, 1, false, matrix.data, 0 );

        // Scaling Matrix [w,h,d]
        int sMatParam = GLES20.glGetUniformLocation( mProgram, "u_SMatrix" );
        // The quad from the drawable's vertex buffer is multiplied by this scale before the
        // transform, so its size follows the control's current width and height.
        mScaleMatrix.setScaling( control.getWidth(), control.getHeight(), 1.0f );
        GLES20.glUniformMatrix4fv( sMatParam, 1, false, mScaleMatrix.data, 0 );

        int cParam = GLES20.glGetUniformLocation( mProgram, "u_Color" );
        GLES20.glUniform4fv( cParam, 1, drawable.mColor, 0 );

        // texture (u,v)
        int uvParam = GLES20.glGetAttribLocation( mProgram, "a_TexCoord" );
        GLES20.glEnableVertexAttribArray( uvParam );
        GLES20.glVertexAttribPointer( uvParam, 2, GLES20.GL_FLOAT, false, 2 * Float.SIZE / 8, drawable.mUVBuffer );

        GLES20.glActiveTexture( GLES20.GL_TEXTURE0 );
        // The texture must be non-null; renderNode in OverlayView skips sprites without one before
        // it calls here.
        GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, drawable.mTexture.mTextureID );

        int texParam = GLES20.glGetUniformLocation( mProgram, "u_textureSampler" );
        GLES20.glUniform1i( texParam, 0 ); // 0 = Texture Unit

        // sprite vars [x,y,xCount,yCount]
        int vParam = GLES20.glGetUniformLocation( mProgram, "u_SpriteVars" );
        // A location of -1 means the uniform was not found, so the upload is skipped.
        if( vParam >= 0 ) {
            GLES20.glUniform4fv(vParam, 1, control.mState, 0);
        }

        // The 6 indices draw the quad as two triangles that share vertices 0 and 2.
        GLES20.glDrawElements( GLES20.GL_TRIANGLES, mIndices.length, GLES20.GL_UNSIGNED_SHORT, mIndexBuffer );

        // clean up
        GLES20.glDisableVertexAttribArray( uvParam );
        // Both arrays are disabled again, so later draws do not read these buffers.
        GLES20.glDisableVertexAttribArray( posParam );
        GLHelper.checkGlError( "OverlayProgramFixed:renderControl" );
    }
}
