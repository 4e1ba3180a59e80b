package se.braravo.android.engine.ai.minmax;

import java.util.Comparator;

public class GameActionComparator implements Comparator<GameAction> {

    /**
     * Sorts highest score first. The difference is cut to int, so 2.9 and 2.0 give 0 and compare
     * equal.
     */
    @Override
    public int compare(GameAction move0, GameAction move1) {

        // Note! NOT standard - we reverse for max-adaption!
        return (int)(move1.getScore() - move0.getScore());

    }
}
