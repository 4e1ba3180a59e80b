/*
 * Carries a board position for a move, plus a score that search and rules fill in and a flag
 * telling whether any score has been assigned yet.
 */
package se.braravo.android.engine.ai.minmax;

/**
 * Representation of an action using positional information.
 */
public class GameAction {

    /***************************************************
     *
     */
    private int x, y;

    private double mScore;

    private boolean mScoreSet;

    /***************************************************
     *
     */
    public GameAction(int n_x, int n_y) {

        x = n_x;
        y = n_y;

        mScore = 0.0f;

        mScoreSet = false;

    }

    /**
     * Accumulates onto the current score; e.g. setScore(2.0) then addScore(0.5) leaves 2.5.
     */
    public void addScore(double score) {

        mScore += score;

        mScoreSet = true;

    }

    public double getScore() {

        return mScore;

    }

    public int getX() {

        return x;

    }

    public int getY() {

        return y;

    }

    public boolean isScoreSet() {

        return mScoreSet;

    }

    /**
     * Replaces any earlier score, including amounts added before.
     */
    public void setScore(double score) {

        mScore = score;

        mScoreSet = true;

    }
}
