/*
 * Pools FloatingText objects: a hundred are built up front in a free list, allocateNext2 moves one
 * to the active list, and update moves, grows and expires active texts. Expired or cleared texts
 * return to the free list for reuse. render draws visible active texts only after setGLText has
 * supplied a renderer.
 */
package se.braravo.android.engine.text;

import se.braravo.android.utils.GenericArray;

public class FloatingTextManager {
    private static final int PREALLOCATED_SIZE = 100;


    // Members
    private GenericArray<FloatingText> mActiveTexts;
    private GenericArray<FloatingText> mFreeTexts;
    private GLText glText = null;


    public FloatingTextManager() {
        mActiveTexts = new GenericArray<>(FloatingText.class, PREALLOCATED_SIZE);
        mFreeTexts = new GenericArray<>(FloatingText.class, PREALLOCATED_SIZE);

        // Pre allocate
        for (int i = 0; i < PREALLOCATED_SIZE; ++i) {
            mFreeTexts.pushBack(new FloatingText());
        }
    }

    /**
     * Returns null once the free pool is empty; the returned text keeps its former state, so
     * callers re-arm it with reset.
     */
    public FloatingText allocateNext2() {
        FloatingText ft = mFreeTexts.popGetBack();
        if (null == ft) {
            return ft;
        }
        mActiveTexts.pushBack(ft);
        return ft;
    }

    public void clear() {
        for (int i = 0; i < mActiveTexts.mSize; ++i) {
            mFreeTexts.pushBack(mActiveTexts.mData[i]);
        }
        mActiveTexts.clear();
    }

    public void render(float[] mvpMatrix) {
        if (glText != null) {
            for (int i = 0; i < mActiveTexts.mSize; ++i) {
                if (mActiveTexts.mData[i].mVisible) {
                    // Text size is relative to a 32-unit base: size 64 at scale 1 gives a GLText
                    // scale of 2.
                    glText.setScale(mActiveTexts.mData[i].mScale * mActiveTexts.mData[i].mTextSize / 32.0f);
                    // Indices 1 to 3 hold red, green and blue, and index 0 holds alpha.
                    glText.begin(mActiveTexts.mData[i].mColor[1], mActiveTexts.mData[i].mColor[2], mActiveTexts.mData[i].mColor[3], mActiveTexts.mData[i].mColor[0], mvpMatrix);
                    glText.drawCentered(mActiveTexts.mData[i].mText, mActiveTexts.mData[i].mPosition.x, mActiveTexts.mData[i].mPosition.y);
                    glText.end();
                }
            }
        }
    }

    public void setGLText(GLText text) {
        glText = text;
    }

    public void update(double dt) {
        for (int i = 0; i < mActiveTexts.mSize; ++i) {
            // A text becomes visible on the update where its delay goes negative, and it starts
            // aging on the next one.
            if (mActiveTexts.mData[i].mActivationDelay < 0.0) {
                mActiveTexts.mData[i].mElapsedTime += dt;
                if (mActiveTexts.mData[i].mElapsedTime < mActiveTexts.mData[i].mMaxLifeTime) {
                    mActiveTexts.mData[i].mPosition.addScaled(mActiveTexts.mData[i].mVelocity, (float) dt);

                    if (mActiveTexts.mData[i].mScaleSize) {
                        mActiveTexts.mData[i].mScale += mActiveTexts.mData[i].mScaleSizeSpeed * (float) dt;
                    }
                } else {
                    mFreeTexts.pushBack(mActiveTexts.mData[i]);
                    // swapRemove moves another element into slot i, so i steps back to visit it.
                    mActiveTexts.swapRemove(i);
                    --i;
                }

            } else {
                mActiveTexts.mData[i].mActivationDelay -= dt;
                if (mActiveTexts.mData[i].mActivationDelay < 0.0) {
                    mActiveTexts.mData[i].mVisible = true;
                }
            }
        }
    }

}
