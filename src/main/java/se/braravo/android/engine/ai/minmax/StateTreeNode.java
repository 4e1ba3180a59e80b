/*
 * Search node holding its own board copy, the player to move (mPlayer1), the other player
 * (mPlayer2) and the actions generated there. Nodes come from a static pool shared by all
 * searches. allocate clones the given board into a pooled node and refills the pool ten nodes at a
 * time when it is empty. release drops the board and returns the node to the front of the pool.
 */
package se.braravo.android.engine.ai.minmax;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * This class is used in order to implement
 * a very simple state tree.
 * This is used by the scoring system.
 */
public class StateTreeNode {

    /*******************************************************
     * FIELDS
     */
    public GameBoard mGameState;

    public ArrayList<GameAction> mActions = null;

    public int mPlayer1; public int mPlayer2;

    /*******************************************************
     * METHODS
     */
    private StateTreeNode() {

        mGameState = null;

        mPlayer1 = mPlayer2 = 0;

    }

    private StateTreeNode(GameBoard state, int player1, int player2) {

        mGameState = state;

        mPlayer1 = player1; mPlayer2 = player2;

    }

    /*******************************************************
     * % POOL METHODS.
     */
    private static LinkedList<StateTreeNode> mNodePool = new LinkedList<StateTreeNode>();

    /**
     * Each call clones the board, so moves played on the node never change the board passed in.
     */
    public static StateTreeNode allocate(GameBoard state, int player1, int player2) {

        // Increase pool.
        if(mNodePool.size()<=0) StateTreeNode.increasePoolSize();

        // Get node.
        StateTreeNode node =  mNodePool.poll();

        // Reset.
        node.mGameState = state.cloneBoard();

        node.mPlayer1 = player1; node.mPlayer2 = player2;

        // Clears actions left from the node's previous use, so getActions generates them again.
        node.mActions = null;

        return node;
    }

    private static void increasePoolSize() {

        mNodePool.add(new StateTreeNode());
        mNodePool.add(new StateTreeNode());
        mNodePool.add(new StateTreeNode());
        mNodePool.add(new StateTreeNode());
        mNodePool.add(new StateTreeNode());
        mNodePool.add(new StateTreeNode());
        mNodePool.add(new StateTreeNode());
        mNodePool.add(new StateTreeNode());
        mNodePool.add(new StateTreeNode());
        mNodePool.add(new StateTreeNode());

    }

    public static void release(StateTreeNode node) {

        node.mGameState = null;

        // Pushed on the front, so the next allocate reuses the most recently released node.
        mNodePool.addFirst(node);

    }

    /**
     * Generates the actions for mPlayer1 once and caches them for later calls.
     */
    public ArrayList<GameAction> getActions() {

        if(mActions==null)
            mActions = mGameState.mBoardLogic.getPossibleActions(mGameState, mPlayer1);

        return mActions;
    }

    public void playAndUpdate(GameAction action) {

        // An unplayable action changes nothing, not even the turn order.
        if(mGameState.mBoardLogic.isPlayable(mGameState, action, mPlayer1)) {

            mGameState.mBoardLogic.play(mGameState, action, mPlayer1);

            // Update members.
            int temp = mPlayer1;

            // The players swap so that mPlayer1 is the one to move next.
            mPlayer1 = mPlayer2;

            mPlayer2 = temp;

        }

    }
}
