/*
 * Draws a sprite control as a nine-patch: 16 vertices in a 4 by 4 grid form nine quads of two
 * triangles each. Positions from the drawable's buffer are only transformed by the passed matrix;
 * there is no size scaling and no color tint. Texture coordinates go through the same sprite-cell
 * mapping as in the fixed program. Like the fixed program, the constructor needs a current GL
 * context, and renderControl resets all inputs on each call.
 */
package se.braravo.android.engine.gui;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

import se.braravo.android.core.math.Matrix4f;
import se.braravo.android.engine.GLHelper;
import se.braravo.android.engine.shaders.ShaderManager;

public class OverlayProgramNinePatch extends OverlayProgram {

    /**
     * 32 is 16 vertices times two coordinates, matching the highest index, 15, in the index table.
     */
    public static final int VERTEX_LIST_LENGTH = 32;
    private static final String mVertexShaderCode =
        "attribute vec4 a_Position;\n" +
                    "uniform mat4 u_TMatrix;\n" +
                    "uniform vec4 u_SpriteVars;\n" +  // [x,y,xCount,yCount]
                    "attribute vec2 a_TexCoord;\n" +
                    "varying vec2 v_TexCoord;\n" +
                    "void main() {\n" +
                    "    gl_Position = u_TMatrix * a_Position;\n" +
                    "    vec2 scale = vec2(1.0 / u_SpriteVars.z, 1.0 / u_SpriteVars.w);\n" +
                    "    vec2 offset = scale * u_SpriteVars.xy;\n" +
                    "    v_TexCoord = a_TexCoord * scale + offset;\n" +
                    "}";

    private static final String mFragmentShaderCode =
            "precision mediump float;\n" +
                    "varying vec2 v_TexCoord;\n" +
                    "uniform sampler2D u_textureSampler;\n" +
                    "void main() {\n" +
                    "    gl_FragColor = texture2D( u_textureSampler, v_TexCoord );\n" +
                    "}";

    /**
     * Vertices are numbered row by row, four per row. Each pair of rows builds three quads; for
     * example, 0,4,5 and 0,5,1 cover the quad between vertices 0, 1, 4 and 5. There are 54 indices
     * in all.
     */
    private static final short[] mIndices = { 0,4,5, 0,5,1, 1,5,6, 1,6,2, 2,6,7, 2,7,3,
                                             4,8,9, 4,9,5, 5,9,10, 5,10,6, 6,10,11, 6,11,7,
                                             8,12,13, 8,13,9, 9,13,14, 9,14,10, 10,14,15, 10,15,11 };

    public ShortBuffer mIndexBuffer = null;

    public OverlayProgramNinePatch() {
        mVertexShader = ShaderManager.loadShader( GLES20.GL_VERTEX_SHADER, mVertexShaderCode );
        mFragmentShader = ShaderManager.loadShader( GLES20.GL_FRAGMENT_SHADER, mFragmentShaderCode );
        mProgram = ShaderManager.createProgram( mVertexShader, mFragmentShader );

        // -------- model data
        // index buffer
        int vbSize = mIndices.length * Short.SIZE;
        // 54 indices of 16 bits make 864 bits, allocated as 108 bytes.
        ByteBuffer bb = ByteBuffer.allocateDirect( vbSize / 8 );
        bb.order( ByteOrder.nativeOrder());
        mIndexBuffer = bb.asShortBuffer();
        mIndexBuffer.put( mIndices );
        mIndexBuffer.position( 0 );
    }

    @Override
    public void renderControl( GUIControl control, GUIDrawableSprite drawable, Matrix4f matrix ) {

        GLES20.glUseProgram( mProgram );
        // position (x,y)
        int posParam = GLES20.glGetAttribLocation( mProgram, "a_Position" );
        GLES20.glEnableVertexAttribArray( posParam );
        // There is no scale matrix here, so the drawable's buffer must already hold positions in
        // control units; the stride is 8 bytes, two floats per vertex.
        GLES20.glVertexAttribPointer( posParam, 2, GLES20.GL_FLOAT, false, 2 * Float.SIZE / 8, drawable.mVertexBuffer );

        // transform Matrix
        int tMatParam = GLES20.glGetUniformLocation( mProgram, "u_TMatrix" );
        GLES20.glUniformMatrix4fv( tMatParam, 1, false, matrix.data, 0 );

        // texture (u,v)
        int uvParam = GLES20.glGetAttribLocation( mProgram, "a_TexCoord" );
        GLES20.glEnableVertexAttribArray( uvParam );
        GLES20.glVertexAttribPointer( uvParam, 2, GLES20.GL_FLOAT, false, 2 * Float.SIZE / 8, drawable.mUVBuffer );

        // texture init
        GLES20.glActiveTexture( GLES20.GL_TEXTURE0 );
        GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, drawable.mTexture.mTextureID );
        int texParam = GLES20.glGetUniformLocation( mProgram, "u_textureSampler" );
        GLES20.glUniform1i( texParam, 0 ); // 0 = Texture Unit

        // texture state
        int vParam = GLES20.glGetUniformLocation( mProgram, "u_SpriteVars" );
        // The sprite vars are skipped when the uniform location is -1.
        if( vParam >= 0 ) {
            GLES20.glUniform4fv(vParam, 1, control.mState, 0);
        }

        // One call draws all 54 indices as 18 triangles.
        GLES20.glDrawElements( GLES20.GL_TRIANGLES, mIndices.length, GLES20.GL_UNSIGNED_SHORT, mIndexBuffer );

        // clean up
        GLES20.glDisableVertexAttribArray( uvParam );
        // Both attribute arrays are disabled after the draw, as in the fixed program.
        GLES20.glDisableVertexAttribArray( posParam );
        GLHelper.checkGlError( "OverlayProgramFixed:renderControl" );
    }
}
