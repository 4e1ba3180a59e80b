/*
 * Holds two lists of scoring rules. Board rules are summed into a position score for a player, and
 * after rules add a summed score onto each candidate action. prepare forwards the board to every
 * board rule, and setPlayer passes one player number to the rules in both lists.
 */
package se.braravo.android.engine.ai.minmax;

import java.util.ArrayList;

/**
 * A set of rules.
 */
public class AIRuleSet {

    /***********************************************************
     * FIELDS.
     */
    private ArrayList<AIBoardRule> mRulesBoard;
    private ArrayList<AIAfterRule> mRulesAfter;

    /***********************************************************
     * METHODS.
     */
    public AIRuleSet(int playernr) {

        mRulesBoard = new ArrayList<AIBoardRule>();
        mRulesAfter = new ArrayList<AIAfterRule>();

    }

    public void addRule(AIAfterRule rule) {

        mRulesAfter.add(rule);

    }

    public void addRule(AIBoardRule rule) {

        mRulesBoard.add(rule);

    }

    /**
     * Each action gets the total from all after rules added to its existing score, not put in
     * place of it; with no after rules 0 is added, which still marks the action as scored.
     */
    public void applyAfter(GameBoard board, ArrayList<GameAction> actions) {

        for(GameAction action : actions) {

            double score = 0;

            for(int i = 0; i < mRulesAfter.size(); i++) {

                score += mRulesAfter.get(i).apply(board, action);

            }

            action.addScore(score);
        }

    }

    /**
     * Sums every board rule's value for this board and player in insertion order; with no board
     * rules the result is 0.
     */
    public double getScore(GameBoard board, int playernr) {

        double score = 0;

        for(int i = 0; i < mRulesBoard.size(); i++) {

            score += mRulesBoard.get(i).apply(board, playernr);

        }

        return score;
    }

    public  void prepare(GameBoard board) {

        for(int i = 0; i < mRulesBoard.size(); i++) {

            mRulesBoard.get(i).prepare(board);

        }

    }

    public void setPlayer(int playernr) {

        for(AIBoardRule rule: mRulesBoard) {

            rule.setPlayerNumber(playernr);

        }

        for(AIAfterRule rule: mRulesAfter) {

            rule.setPlayerNumber(playernr);

        }

    }

}
