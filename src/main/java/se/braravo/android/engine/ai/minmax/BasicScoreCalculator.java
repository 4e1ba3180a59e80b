/*
 * Scores a board by delegating to the rule set, so the result is the sum of its board rules for
 * the player asked about.
 */
package se.braravo.android.engine.ai.minmax;

/**
 * Basic rule-based score calculator.
 */
public class BasicScoreCalculator implements ScoreCalculator {

    /***********************************************************
     * FIELDS.
     */
    private AIRuleSet mRules;

    /***********************************************************
     * METHODS.
     */
    public BasicScoreCalculator(int playernr, AIRuleSet rules) {

        mRules = rules;

    }

    @Override
    public double getScore(GameBoard board, int playernr) {

        // A null rule set passed to the constructor only fails here, at the first score request.
        return mRules.getScore(board, playernr);
    }
}
