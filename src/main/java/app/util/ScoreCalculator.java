package app.util;

public final class ScoreCalculator {

    /**
     * Points for a kill before the per-type factor: the toughness rounded down to a multiple of
     * 5, at least 5.
     */
    public static int baseScore(int health) {
        return health < 5 ? 5 : health / 5 * 5;
    }
}
