/*
 * Base for a participant in a two-player game, numbered 1 or 2, that produces one chosen action
 * per turn. run waits 200 ms and then calls the subclass's onThink. setAction stores a non-null
 * choice and marks the player ready, and prepare or reset clear that flag before the next turn.
 */
package se.braravo.android.engine.ai.minmax;

public abstract class Player implements Runnable {

    /***********************************************
     * FIELDS
     */

    private int mPlayerNumber; // Set during game setup, etc. Used in various contexts.

    private int mOpponentNumber; // Same.

    private boolean mReady;

    private GameAction mGameAction;

    /***********************************************
     * MEETHODS
     */
    public Player(int pnr) {

        mGameAction = null;

        // Any number other than 1 gets 1 as opponent, e.g. 2 gives 1 and 3 also gives 1.
        mOpponentNumber = (pnr==1) ? 2 : 1;

        mPlayerNumber = pnr;

        mReady = false;

    }

    public final GameAction getAction() {

        return mGameAction;
    }

    public int getOpponentNumber() {

        return mOpponentNumber;
    }

    public int getPlayerNumber() {

        return mPlayerNumber;
    }

    public final boolean isReady() {

        return mReady;
    }

    public abstract void onThink();

    public abstract void setGameState(GameBoard state);

    /**
     * Clears only the ready flag; the previous action stays readable until reset.
     */
    public final void prepare() {

        mReady = false;

    }

    public void reset() {

        mReady = false;

        mGameAction = null;
    }

    /**
     * Any exception, including an interrupt during the sleep, ends the run silently.
     */
    public final void run() {

        try {

            // Short delay before thinking.
            Thread.sleep(200);

            onThink();

        } catch(Exception e) { }
    }

    public final void setAction(GameAction action) {

        if(action != null) {

            mGameAction = action;

            mReady = true;

        }

    }

    public void setPlayerNumber(int nr) {

        mPlayerNumber = nr;

        mOpponentNumber = (mPlayerNumber==1) ? 2 : 1;

    }

}
