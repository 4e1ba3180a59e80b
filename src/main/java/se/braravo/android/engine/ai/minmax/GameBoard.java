/*
 * Holds a grid of cell values in a flat row-major int array, together with the logic that lists
 * and plays moves on it. cloneBoard copies the cells, so search can play moves on a copy without
 * touching the original, while the logic object stays shared.
 */
package se.braravo.android.engine.ai.minmax;

import java.util.Arrays;

/**
 * Representation of the game board state.
 */
public final class GameBoard {

    /*******************************************************
     * FIELDS.
     */
    public int mBoardSizeX, mBoardSizeY; // Board dimensions.

    /**
     * Cell (x, y) is stored at index x + y * mBoardSizeX; e.g. on a 3-wide board, (2, 1) is index
     * 5.
     */
    public int[] mBoard; // Board buffer. 2-dim.

    public BoardLogic mBoardLogic; // Logic engine.

    /*******************************************************
     * METHODS.
     */
    public GameBoard(int xdim, int ydim, BoardLogic boardlogic) {

        // Assign dimensions.
        mBoardSizeX = xdim;
        mBoardSizeY = ydim;

        // Allocate.
        mBoard = new int[mBoardSizeX*mBoardSizeY];

        // Assign logic stuff.
        mBoardLogic = boardlogic;

    }

    public GameBoard(int xdim, int ydim, int[] board, BoardLogic boardlogic) {

        mBoardSizeX = xdim;
        mBoardSizeY = ydim;

        mBoard = Arrays.copyOf(board, board.length);

        mBoardLogic = boardlogic;
    }

    public final GameBoard cloneBoard() {

        return new GameBoard(mBoardSizeX, mBoardSizeY, mBoard, mBoardLogic);

    }

    /**
     * Returns -1 for any position off the board instead of throwing.
     */
    public final int get(int x, int y) {

        if(x < 0 || x >= mBoardSizeX || y < 0 || y >= mBoardSizeY)
            return -1;

        return mBoard[x + y* mBoardSizeX];
    }

    /**
     * Off-board cells are never free; an on-board cell counts as free when its value is below 1,
     * so 0 and negative values are empty.
     */
    public boolean isFree(int x, int y) {

        if(x < 0 || x >= mBoardSizeX || y < 0 || y >= mBoardSizeY)
            return false;

        if( mBoard[x + y* mBoardSizeX] < 1 )
            return true;

        return false;
    }
}
