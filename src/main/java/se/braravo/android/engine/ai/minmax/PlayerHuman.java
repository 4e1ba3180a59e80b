/*
 * Player with no AI behaviour: thinking and board updates do nothing, so its action has to arrive
 * through setAction.
 */
package se.braravo.android.engine.ai.minmax;

/**
 * Dummy human player object.
 */
public class PlayerHuman extends Player {

    /********************************************************************************
     * METHODS.
     */
    public PlayerHuman(int pnr) {

        super(pnr);

    }


    public void onThink() { }

    public void setGameState(GameBoard state) { }

}
