/*
 * Keeps a fixed 30-entry stack of blend modes over the GL blend state, and each push or pop
 * reissues glBlendFunc for the new top at once. enableBlending must come first, because it
 * installs the base mode at the bottom; push and pop do nothing while blending is off.
 */
package se.braravo.android.engine.common;

import android.opengl.GLES20;

public class BlendModeStack
{
    private BlendMode[] mStack = new BlendMode[30];
    private boolean mBlendingEnabled;
    private int mStackPosition;

    public void enableBlending(boolean enable, BlendMode mode)
    {
        mBlendingEnabled = enable && mode != null;
        if(mBlendingEnabled)
        {
            mStack[0] = mode;
            mStackPosition = 1;

            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(mStack[0].mSourceBlending, mStack[0].mTargetBlending);
        }
        else
            GLES20.glDisable(GLES20.GL_BLEND);
    }

    public void popMode()
    {
        // Never pops below the base entry, so the mode set by enableBlending stays in force.
        if(mBlendingEnabled && mStackPosition > 1)
        {
            mStackPosition--;
            GLES20.glBlendFunc(mStack[mStackPosition - 1].mSourceBlending, mStack[mStackPosition - 1].mTargetBlending);
        }
    }

    public void pushMode(BlendMode mode)
    {
        if(mBlendingEnabled && mStackPosition < mStack.length)
        {
            mStack[mStackPosition] = mode;
            GLES20.glBlendFunc(mode.mSourceBlending, mode.mTargetBlending);
            mStackPosition++;
        }
    }
};
