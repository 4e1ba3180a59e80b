package app.game;

import se.braravo.android.engine.levels.LevelGoals;

/**
 * A level's goals as levels.xml gives them (LevelGoalsProvider reads them). -1 leaves a goal out.
 */
public final class LevelConfig extends LevelGoals {

    /** Seconds before the level ends, or -1 for no time limit. */
    public double deadline = -1.0;
    public int collectCoins = -1;
    public int destroyAsteroids = -1;
    public int destroyEnemies = -1;
    public int destroySwarmers = -1;
    public int destroyBombers = -1;
    public int destroyKamikazes = -1;
    public int destroyBosses = -1;
    public int destroyCargoShips = -1;

    @Override
    public void validate() {

    }

}
