package se.braravo.android.engine.ai.minmax;

import java.util.Comparator;

public class GameActionComparator implements Comparator<GameAction> {

    /**
     * Sorts highest score first. Scores are compared exactly, so 2.9 comes before 2.0.
     */
    @Override
    public int compare(GameAction move0, GameAction move1) {

        // Note! NOT standard - we reverse for max-adaption!
        return Double.compare(move1.getScore(), move0.getScore());

    }
}
