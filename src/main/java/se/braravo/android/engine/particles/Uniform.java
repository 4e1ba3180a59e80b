/*
 * Wraps OpenGL ES 2.0 shader uniforms of one to four floats, each holding a location, a CPU-side
 * copy of its values and a name. set only changes the stored values, and push uploads them with
 * the matching glUniform call, so a change reaches the GPU only once push runs. mLocation is never
 * written inside these classes and stays 0 until assigned from outside. Because glUniform writes
 * to the currently bound program, push must run on the GL thread with the target program in use.
 */
package se.braravo.android.engine.particles;

import android.opengl.GLES20;

public class Uniform
{
    public static class Uniform1f
    {
        /**
         * Uniform location passed to glUniform1f, 0 unless assigned from outside.
         */
        public int mLocation;
        public float mValue;
        public String mName;

        public Uniform1f(String name)
        {
            mName = name;
        }

        public Uniform1f(String name, float value)
        {
            mName = name;
            mValue = value;
        }

        public void push()
        {
            GLES20.glUniform1f(mLocation, mValue);
        }

        public void set(float value)
        {
            mValue = value;
        }
    }

    public static class Uniform2f
    {
        public int mLocation;
        /**
         * Allocated per instance and zero-filled, so the name-only constructor leaves the uniform
         * at (0, 0) until set is called.
         */
        public float[] mValues = { 0.0f, 0.0f };
        public String mName;

        public Uniform2f(String name)
        {
            mName = name;
        }

        public Uniform2f(String name, float value1, float value2)
        {
            mName = name;
            mValues[0] = value1;
            mValues[1] = value2;

        }

        public void push()
        {
            // Count 1 with offset 0 uploads exactly one vec2 from the start of mValues.
            GLES20.glUniform2fv(mLocation, 1, mValues, 0);
        }

        public void set(float value1, float value2)
        {
            mValues[0] = value1;
            mValues[1] = value2;
        }
    }

    public static class Uniform3f
    {
        public int mLocation;
        /**
         * Per-instance zero-filled storage; the name-only constructor leaves the uniform at (0, 0,
         * 0).
         */
        public float[] mValues = { 0.0f, 0.0f, 0.0f };
        public String mName;

        public Uniform3f(String name)
        {
            mName = name;
        }

        public Uniform3f(String name, float value1, float value2, float value3)
        {
            mName = name;
            mValues[0] = value1;
            mValues[1] = value2;
            mValues[2] = value3;

        }

        public void push()
        {
            // Uploads one vec3 starting at index 0.
            GLES20.glUniform3fv(mLocation, 1, mValues, 0);
        }

        public void set(float value1, float value2, float value3)
        {
            mValues[0] = value1;
            mValues[1] = value2;
            mValues[2] = value3;
        }
    }

    public static class Uniform4f
    {
        public int mLocation;
        public float[] mValues = { 0.0f, 0.0f, 0.0f, 0.0f };
        public String mName;

        public Uniform4f(String name)
        {
            mName = name;
        }

        public Uniform4f(String name, float value1, float value2, float value3, float value4)
        {
            mName = name;
            mValues[0] = value1;
            mValues[1] = value2;
            mValues[2] = value3;
            mValues[3] = value4;
        }

        public void push()
        {
            // Uploads one vec4 starting at index 0; set calls made after this are not seen by the
            // GPU until the next push.
            GLES20.glUniform4fv(mLocation, 1, mValues, 0);
        }

        public void set(float value1, float value2, float value3, float value4)
        {
            mValues[0] = value1;
            mValues[1] = value2;
            mValues[2] = value3;
            mValues[3] = value4;
        }
    }

}
