/*
 * Helps an AI player pick a move. sortActions shuffles the candidates and then orders them by
 * descending score, so equal scores end up in random order. selectAction then picks one of the
 * first few by weighted chance. The board to play on is kept through setGameState.
 */
package se.braravo.android.engine.ai.minmax;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public abstract class PlayerAI extends Player {

    /************************************************************************
     * FIELDS
     */
    private GameActionComparator mComparator;

    private Random mRandom;

    private double[] mFrequencies;

    private GameBoard mGameState;

    /************************************************************************
     * METHODS
     */
    public PlayerAI(int pnr) {

        super(pnr);

        mRandom = new Random();

        mComparator = new GameActionComparator();

        // Default weights: the best action is picked 80% of the time, the second 15%, the third
        // 5%.
        mFrequencies = new double[] { 0.80, 0.15, 0.05 };
    }

    public GameBoard getGameState() {

        return mGameState;
    }

    public GameAction selectAction(ArrayList<GameAction> actions, boolean stupid) {

        if(actions.size()>0) {

            // Weights are renormalized over the actions present; e.g. with two actions the total
            // is 0.95, so the first is picked with chance 0.80/0.95.
            int max = Math.min(mFrequencies.length, actions.size());

            double total = 0.0;

            for(int i=0;i<max;i++) total += mFrequencies[i];

            double rnd = mRandom.nextDouble()*total;

            for(int i=0;i<3&&i<actions.size();i++) {

                rnd -= mFrequencies[i];

                if(rnd<0.0) {

                    // In stupid mode the chosen index is replaced by 0, so the result is always
                    // the first action.
                    if(stupid) return actions.get(i>0?0:i);

                    return actions.get(i);
                }
            }

            // Fallback when the subtraction never drops below zero, e.g. through rounding.
            return actions.get(0);
        }

        return null;
    }

    public void setFrequencies(double f[]) {

        mFrequencies = f;

    }

    public void setGameState(GameBoard state) {

        mGameState = state;
    }

    /**
     * Shuffling first breaks ties randomly, since Collections.sort keeps the order of equal
     * elements.
     */
    public void sortActions(ArrayList<GameAction> actions) {

        /** Randomize. */
        Collections.shuffle(actions);

        /** Finally, sort. Comparator selects highest score first. */
        Collections.sort(actions, mComparator);
    }
}
