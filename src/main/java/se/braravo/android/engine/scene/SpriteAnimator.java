/*
 * Steps a sprite-sheet cursor through frames as time passes, either by moving one column per step
 * or by following an AnimationSequence's list of cell indices. mState holds the current column and
 * row plus the sheet's column and row counts, and every flat frame index is split into column and
 * row by dividing by mState[2]. Callers pick a mode with setAnimationSequence or startAnimating,
 * then call update with the elapsed seconds each frame. Rendering code reads mState and the flip
 * flags in mExtra.
 */
package se.braravo.android.engine.scene;

import se.braravo.android.engine.animation.AnimationSequence;

public class SpriteAnimator
{
    private AnimationSequence mAnimationSequence;

    /**
     * Position within the sequence's index list; used only in sequence mode.
     */
    private int mAnimationSequenceIndex;
    private boolean mAnimationSequenceFinished;

    private double mElapsedTime;
    /**
     * Seconds per frame. It defaults to 0.125 and is replaced by the sequence's mFrameTime
     * whenever a sequence is applied.
     */
    private double mAnimationStepTime;
    /**
     * Column bounds for linear animation: when the column reaches mAnimationXEnd it returns to
     * mAnimationXStart, if reset is enabled.
     */
    private int mAnimationXStart;
    private int mAnimationXEnd;
    private int mAnimationYStart;
    private int mAnimationYEnd;

    /**
     * Gates update in both modes. It is cleared when linear animation reaches its end or a
     * non-looping sequence finishes.
     */
    public boolean mAnimatingX;
    private boolean mAnimatingSequence;
    private boolean mResetXOnFinishedAnimation;

    /**
     * Layout is [column, row, columns, rows]. Slot 2 is the divisor that turns a flat frame index
     * into a column and row.
     */
    public float[] mState = new float[]{0, 0, 1, 1};
    /**
     * Slots 0 and 1 hold 1 or 0 for horizontal and vertical flip.
     */
    public float[] mExtra = new float[]{0, 0, 0, 0};

    public SpriteAnimator(int width, int height)
    {
        this.mElapsedTime = 0;
        this.mAnimationStepTime = 0.125;

        this.mAnimationXStart = 0;
        mAnimationXEnd = width;

        mAnimationYStart = 0;
        mAnimationYEnd = height;

        mAnimatingX = false;
        mAnimatingSequence = false;
        mAnimationSequenceFinished = false;
        mResetXOnFinishedAnimation = true;

        mState[0] = 0;
        mState[1] = 0;
        mState[2] = width;
        mState[3] = height;
    }

    /**
     * The linear range starts and ends at col. One update step therefore moves to col+1, which is
     * at or past the end, so the column resets to col (when reset is on) and animation stops.
     */
    public SpriteAnimator(int width, int height, int col, int row)
    {
        this.mElapsedTime = 0;
        this.mAnimationStepTime = 0.125;

        this.mAnimationXStart = col;
        mAnimationXEnd = col;

        this.mAnimationYStart = row;
        mAnimationYEnd = row;

        mAnimatingX = false;
        mAnimatingSequence = false;
        mAnimationSequenceFinished = false;
        mResetXOnFinishedAnimation = true;

        mState[0] = col;
        mState[1] = row;
        mState[2] = width;
        mState[3] = height;
    }

    public int getActiveAnimationCol() {
        return (int) mState[0];
    }

    public int getActiveAnimationRow() {
        return (int) mState[1];
    }

    public int getAnimationSequenceIndex() {
        return mAnimationSequenceIndex;
    }

    public boolean isAnimating() {
        return mAnimatingX;
    }

    public boolean isAnimationSequenceFinished() {
        return mAnimationSequenceFinished;
    }

    public void setActiveAnimationCol(int col) {
        mState[0] = col;
    }

    public void setActiveAnimationRow(int row) {
        mState[1] = row;
    }

    /**
     * With 4 columns, index 6 gives column 6%4=2 and row 6/4=1.
     */
    public void setActiveImage(int index) {
        int col = ((index % (int) mState[2]));
        int row = (index / (int) mState[2]);
        mState[0] = col;
        mState[1] = row;
    }

    public void setActiveImage(int column, int row) {
        mState[0] = column;
        mState[1] = row;
    }

    /**
     * Nothing happens when the same sequence is set again without restart, so calling this every
     * frame does not rewind it. keepingIndex continues from the current position, but falls back
     * to 0 if that is past the new sequence's end.
     */
    public void setAnimationSequence(AnimationSequence sequence, boolean restart, boolean keepingIndex) {
        if (mAnimationSequence != sequence || restart) {
            mElapsedTime = 0;
            mAnimatingX = true;
            mAnimatingSequence = true;
            mAnimationSequence = sequence;
            if (!keepingIndex) {
                mAnimationSequenceIndex = 0;
            }
            if (mAnimationSequenceIndex >= mAnimationSequence.mIndices.length) {
                mAnimationSequenceIndex = 0;
            }
            mState[0] = mAnimationSequence.mIndices[mAnimationSequenceIndex] % mState[2];
            mState[1] = (int) (mAnimationSequence.mIndices[mAnimationSequenceIndex] / mState[2]);
            mAnimationSequenceFinished = false;
            mAnimationStepTime = mAnimationSequence.mFrameTime;
        }
    }

    public void setInvertedX(boolean inverted) {
        mExtra[0] = (inverted ? 1 : 0);
    }

    public void setInvertedY(boolean inverted) {
        mExtra[1] = (inverted ? 1 : 0);
    }

    public void setResetXOnFinishedAnimation(boolean reset) {
        mResetXOnFinishedAnimation = reset;
    }

    /**
     * Also rewinds the active cell to column 0, row 0.
     */
    public void setSheetSize(int cols, int rows) {
        mState[0] = 0;
        mState[1] = 0;
        mState[2] = cols;
        mState[3] = rows;
    }

    public void setStepTime(double timeInSeconds) {
        this.mAnimationStepTime = timeInSeconds;
    }

    public void startAnimating() {
        mAnimatingX = true;
    }

    public void stopAnimating() {
        mAnimatingX = false;
    }

    public void update(double delta)
    {
        if (mAnimatingX) {
            mElapsedTime += delta;
            // Elapsed time is zeroed rather than reduced by the step time, so at most one frame
            // advances per call and leftover time is dropped.
            if (mElapsedTime >= mAnimationStepTime) {
                mElapsedTime = 0;
                if (!mAnimatingSequence) {
                    // Linear mode with xStart 0 and xEnd 4: columns 1, 2, 3, then 4 reaches the
                    // end, goes back to 0 and stops. Without reset it stays at 4.
                    mState[0] += 1;
                    if (mState[0] >= mAnimationXEnd) {
                        if (mResetXOnFinishedAnimation ) {
                            mState[0] = mAnimationXStart;
                        }
                        mAnimatingX = false;
                    }
                }
                else {
                    if (mAnimationSequenceFinished) {
                        return ;
                    }
                    mAnimationSequenceIndex++;
                    if (mAnimationSequenceIndex < mAnimationSequence.mIndices.length) {
                        mState[0] = mAnimationSequence.mIndices[mAnimationSequenceIndex] % mState[2];
                        mState[1] = (int) (mAnimationSequence.mIndices[mAnimationSequenceIndex] / mState[2]);
                    }
                    else {
                        // With 4 indices and mCycleStart 1, after index 3 the cursor jumps to 1
                        // and loops through 1..3. A negative cycle start ends the sequence
                        // instead.
                        if (mAnimationSequence.mCycleStart >= 0) {
                            mAnimationSequenceIndex = mAnimationSequence.mCycleStart;
                            mState[0] = mAnimationSequence.mIndices[mAnimationSequenceIndex] % mState[2];
                            mState[1] = (int) (mAnimationSequence.mIndices[mAnimationSequenceIndex] / mState[2]);
                        }
                        else {
                            // Holds the last frame and stops. A later update returns early through
                            // the finished check.
                            mAnimationSequenceIndex = mAnimationSequence.mIndices.length - 1;
                            mAnimationSequenceFinished = true;
                            mAnimatingX = false;
                        }
                    }
                }
            }
        }
    }
}
