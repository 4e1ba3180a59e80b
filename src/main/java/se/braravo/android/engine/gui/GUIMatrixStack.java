/*
 * Fixed-capacity stack of preallocated 4x4 matrices used as a transform stack. push copies the
 * current top into the next slot so that later edits change only that level, and pop returns to
 * the level below. reset starts again from an identity base. No matrix is allocated after
 * construction.
 */
package se.braravo.android.engine.gui;

import se.braravo.android.core.math.Matrix4f;

public class GUIMatrixStack {

    private Matrix4f[] mStack;
    private int mPresentDepth = 0;

    public GUIMatrixStack( int capacity ) {
        int size;

        // A capacity below 1 is raised to 1, so slot 0 always exists for reset and top.
        if( capacity < 1 ) {
            size = 1;
        } else {
            size = capacity;
        }

        mStack = new Matrix4f[size];
        for( int i = 0; i < mStack.length; i++ ) {
            mStack[i] = new Matrix4f();
        }
        mStack[mPresentDepth].setIdentity();
    }

    public void pop() {
        if( mPresentDepth > 0 ) {
            mPresentDepth--;
        }
    }

    public void push() {
        // When the stack is full, push leaves the depth unchanged.
        if( mPresentDepth < mStack.length - 1 ) {
            mPresentDepth++;
            mStack[mPresentDepth].set(mStack[mPresentDepth - 1]);
        }
    }

    public void reset() {
        mPresentDepth = 0;
        mStack[mPresentDepth].setIdentity();
    }

    public void set( Matrix4f matrix ) {
        mStack[mPresentDepth].set(matrix);
    }

    public Matrix4f top() {
        return mStack[mPresentDepth];
    }

    public void translate( float x, float y ) {
        mStack[mPresentDepth].multiplyByTranslation(x, y, 0.0f);
    }
}
