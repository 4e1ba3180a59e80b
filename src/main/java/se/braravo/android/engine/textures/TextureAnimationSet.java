/*
 * Keeps an ordered list of grid cells, one per animation state, for a sub-texture grid of the
 * given size. The index of a state is its position in mStates.
 */
package se.braravo.android.engine.textures;

public class TextureAnimationSet {

    public int mNumSubTexturesX;
    public int mNumSubTexturesY;
    public TextureAnimationSlot[] mStates = new TextureAnimationSlot[0];

    public TextureAnimationSet(int numSubTexturesX, int numSubTexturesY) {

        mNumSubTexturesX = numSubTexturesX;
        mNumSubTexturesY = numSubTexturesY;
    }

    public TextureAnimationSet addState(int x, int y) {
        // The array grows by one on each call, so states are numbered in the order they are added:
        // the first addState is state 0. Returning this lets calls be chained.
        TextureAnimationSlot[] newStates = new TextureAnimationSlot[mStates.length + 1];
        System.arraycopy(mStates, 0, newStates, 0, mStates.length);
        newStates[mStates.length] = new TextureAnimationSlot(x, y);
        mStates = newStates;

        return this;
    }

    public int getNumStates() {
        return mStates.length;
    }

    public void setSubImageForState(int state, int x, int y) {

        // An out-of-range state index is ignored without any error.
        if ((state < 0) || (state >= mStates.length)) {
            return;
        }

        mStates[state].x = x;
        mStates[state].y = y;
    }

    public static class TextureAnimationSlot {

        public int x;
        public int y;

        public TextureAnimationSlot(int posX, int posY) {

            x = posX;
            y = posY;
        }
    }
}
