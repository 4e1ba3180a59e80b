package se.braravo.android.engine.ai.minmax;

/**
 * This class is used in order to evaluate moves/actions
 * in the case of searching algorithms such as Minimax.
 * It is invoked after each action, e.g. one level further
 * down in terms of recursion.
 */
public interface AIAfterRule {

    // Invoked in order for rule to output score.
    public double apply(GameBoard board, GameAction action);

    // Used in order to tell what player is executing.
    public void setPlayerNumber(int pnr);

}
