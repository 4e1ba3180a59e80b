package se.braravo.android.engine.ai.minmax;

/**
 * An object used in order to implement a method for
 * solving score.
 */
public interface ScoreCalculator {

    /**
     * Minimax calls this at each leaf, with the player to move at that node.
     */
    public double getScore(GameBoard board, int playernr);

}
