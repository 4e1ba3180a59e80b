/*
 * Maps GL blend-factor names to GLES20 constants and pairs a source and a destination factor into
 * an immutable value. fromString splits a "SOURCE-TARGET" string at its first hyphen and resolves
 * each half through blendTypeFromString. BlendModeStack then passes the pair to glBlendFunc.
 */
package se.braravo.android.engine.common;

import android.opengl.GLES20;

public class BlendMode
{
    public final int mSourceBlending;
    public final int mTargetBlending;

    public BlendMode(int source, int target)
    {
        mSourceBlending = source;
        mTargetBlending = target;
    }

    /**
     * Compares the name exactly and case-sensitively against each factor spelling; any unmatched
     * name, including an empty one, yields default_type. A null name throws on equals.
     */
    public static int blendTypeFromString(String name, int default_type)
    {
        if(name.equals("GL_ZERO"))
            return GLES20.GL_ZERO;
        else if(name.equals("GL_ONE"))
            return GLES20.GL_ONE;
        else if(name.equals("GL_SRC_COLOR"))
            return GLES20.GL_SRC_COLOR;
        else if(name.equals("GL_ONE_MINUS_SRC_COLOR"))
            return GLES20.GL_ONE_MINUS_SRC_COLOR;
        else if(name.equals("GL_DST_COLOR"))
            return GLES20.GL_DST_COLOR;
        else if(name.equals("GL_ONE_MINUS_DST_COLOR"))
            return GLES20.GL_ONE_MINUS_DST_COLOR;
        else if(name.equals("GL_SRC_ALPHA"))
            return GLES20.GL_SRC_ALPHA;
        else if(name.equals("GL_ONE_MINUS_SRC_ALPHA"))
            return GLES20.GL_ONE_MINUS_SRC_ALPHA;
        else if(name.equals("GL_DST_ALPHA"))
            return GLES20.GL_DST_ALPHA;
        else if(name.equals("GL_ONE_MINUS_DST_ALPHA"))
            return GLES20.GL_ONE_MINUS_DST_ALPHA;
        else if(name.equals("GL_CONSTANT_COLOR"))
            return GLES20.GL_CONSTANT_COLOR;
        else if(name.equals("GL_ONE_MINUS_CONSTANT_COLOR"))
            return GLES20.GL_ONE_MINUS_CONSTANT_COLOR;
        else if(name.equals("GL_CONSTANT_ALPHA"))
            return GLES20.GL_CONSTANT_ALPHA;
        else if(name.equals("GL_ONE_MINUS_CONSTANT_ALPHA"))
            return GLES20.GL_ONE_MINUS_CONSTANT_ALPHA;
        else if(name.equals("GL_SRC_ALPHA_SATURATE"))
            return GLES20.GL_SRC_ALPHA_SATURATE;
        else
            return default_type;

    }

    /**
     * The mode must contain a hyphen: with none, indexOf returns -1 and substring(0, -1) throws.
     * An unknown source falls back to GL_ONE and an unknown target to GL_ZERO, so
     * "GL_SRC_ALPHA-foo" gives GL_SRC_ALPHA with GL_ZERO.
     */
    public static BlendMode fromString(String mode)
    {
        int index = mode.indexOf("-");
        String source = mode.substring(0, index);
        String target = mode.substring(index + 1);

        int source_type = blendTypeFromString(source, GLES20.GL_ONE);
        int target_type = blendTypeFromString(target, GLES20.GL_ZERO);

        return new BlendMode(source_type, target_type);
    }
};
