package se.braravo.android.engine.ai.minmax;

import java.util.ArrayList;

/**
 * Interface which provides methods to get possible moves etc.
 */
public interface BoardLogic {

    /**
     * Minimax treats an empty list as a pass to the other player.
     */
    public abstract ArrayList<GameAction> getPossibleActions(GameBoard state, int playernr);

    /**
     * playAndUpdate plays and switches turns only when this returns true.
     */
    public abstract boolean isPlayable(GameBoard state, GameAction action, int playernr);

    public abstract void play(GameBoard state, GameAction action, int playernr);

}
