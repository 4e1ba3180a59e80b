/*
 * Scores a position by depth-limited minimax search for two players. At each level every candidate
 * move is played on a cloned board in a pooled StateTreeNode, the child is searched with the
 * min/max sense flipped, and its value is stored on the move with setScore. The level then returns
 * the highest or lowest stored value. Leaves are scored by the ScoreCalculator for the node's
 * mPlayer1.
 */
package se.braravo.android.engine.ai.minmax;

import java.util.Random;

/**
 * Implemented only for two players.
 */
public class Minimax {

    /******************************************************
     * FIELDS.
     */
    private ScoreCalculator mCalculator;

    private int mTargetLevel;

    private Random mRandom;

    /**
     * Beyond this depth each call stops with probability one half, so deeper branches are cut at
     * random.
     */
    private int mRandomPruneLevel;


    /******************************************************
     * METHODS.
     */
    public Minimax(ScoreCalculator calculator, int targetlevel, int prunelevel) {

        mRandom = new Random();

        mCalculator = calculator;

        mTargetLevel = targetlevel;

        mRandomPruneLevel = prunelevel;

    }

    /**
     * Searches from depth 0; as a side effect the node's mActions list is replaced and every
     * action in it gets its searched score.
     */
    public double recurse(StateTreeNode state, boolean maximize) {

        return recurse(state, 0, maximize);

    }

    private double recurse(StateTreeNode state, int level, boolean maximize) {

        /** Break condition. We stop at the target level, or at random
        * once we are deeper than the prune level.
        */
        if(level >= mTargetLevel || (level>mRandomPruneLevel&&mRandom.nextDouble()<0.5)) {

            double score = mCalculator.getScore(state.mGameState, state.mPlayer1);

            return score;
        }

        // Retrieve moves.
        state.mActions = state.mGameState.mBoardLogic.getPossibleActions(state.mGameState, state.mPlayer1);

        // Evaluate each move.
        if(state.mActions.size()>0) {

            for(GameAction action : state.mActions) {

                // Each move is tried on its own clone, so the parent board is unchanged for the
                // next move.
                StateTreeNode newstate = StateTreeNode.allocate(state.mGameState, state.mPlayer1, state.mPlayer2);

                // Update state.
                newstate.playAndUpdate(action);

                /** Recursively determine scores. */
                action.setScore( recurse(newstate, level+1, !maximize) );

                StateTreeNode.release(newstate);

            }

            // The scored actions remain in state.mActions after return, so they can be sorted and
            // chosen from.
            if(maximize) return maxScore(state);
            else         return minScore(state);
        }

        // Player has no moves, pass onto other.
        StateTreeNode newstate = StateTreeNode.allocate(state.mGameState, state.mPlayer2, state.mPlayer1);

        // When the player to move has no actions, the turn passes: the roles swap, depth still
        // grows by one and the min/max sense flips, so a pass costs one search level.
        double score = recurse(newstate, level+1, !maximize);

        StateTreeNode.release(newstate);

        return score;
    }

    private double maxScore(StateTreeNode node) {

        if(node.mActions.size()>0) {

            // Ties keep the first highest action; if every score is at or below -1000000, index 0
            // is kept.
            int max = 0; double maxscore = -1000000.0;

            for(int i=0;i<node.mActions.size();i++) {

                double score = node.mActions.get(i).getScore();

                if(score>maxscore) { max = i; maxscore = score; }

            }

            return node.mActions.get(max).getScore();
        }

        // 0 for an empty list; recurse only calls this when actions exist.
        return 0.0f;

    }

    private double minScore(StateTreeNode node) {

        if(node.mActions.size()>0) {

            int min = 0; double minscore = 1000000.0;

            for(int i=0;i<node.mActions.size();i++) {

                double score = node.mActions.get(i).getScore();

                if(score<minscore) { min = i; minscore = score; }

            }

            return node.mActions.get(min).getScore();
        }

        return 0.0f;
    }

}
