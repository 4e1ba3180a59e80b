package se.braravo.android.engine.text;

import se.braravo.android.engine.shaders.ShaderManager;

/**
 * Draws SpriteBatch quads in u_Color, using the alpha of the u_Texture glyph map.
 */
public class BatchTextProgram extends Program {

    private static final String mVertexShaderCode =
            "uniform mat4 u_MVPMatrix;\n" +
            "attribute vec4 a_Position;\n" +
            "attribute vec2 a_TexCoord;\n" +
            "varying vec2 v_TexCoord;\n" +
            "void main()\n" +
            "{\n" +
            "    v_TexCoord = a_TexCoord;\n" +
            "    gl_Position = u_MVPMatrix * a_Position;\n" +
            "}";

    private static final String mFragmentShaderCode =
            "precision mediump float;\n" +
            "uniform sampler2D u_Texture;\n" +
            "uniform vec4 u_Color;\n" +
            "varying vec2 v_TexCoord;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_FragColor = vec4(u_Color.rgb, u_Color.a * texture2D(u_Texture, v_TexCoord).a);\n" +
            "}";

    /**
     * Needs a current GL context. A failed link leaves the handle at -1.
     */
    public void init() {
        mHandle = ShaderManager.createProgram(mVertexShaderCode, mFragmentShaderCode);
    }
}
