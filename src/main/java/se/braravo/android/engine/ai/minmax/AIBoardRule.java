package se.braravo.android.engine.ai.minmax;

/**
 * This class is a rule applied to evaluate the state of a game
 * board for the Minimax algorithm. It analyses the board,
 * a score is returned.
 */
public interface AIBoardRule {

    // Invoked in order for rule to output score.
    public double apply(GameBoard board, int pnr);

    // Invoked in order for rule to prepare, if needed. (Once)
    public void prepare(GameBoard board);

    // Used in order to tell what player is executing.
    public void setPlayerNumber(int pnr);

}
