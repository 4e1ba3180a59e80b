package app.asteroids.world;

import app.entities.PlayerStats;
import app.game.LevelConfig;

public final class LevelStats
{
    //--------------------
    // Members
    //--------------------
    public final PlayerStats timer;
    public LevelConfig levelConfig;
    public long elapsedMs;
    public long seed;
    public int asteroidsDestroyed;
    public int ufosDestroyed;
    public int shipsDestroyed;
    public int bulletsFired;
    public int bulletsHit;
    public int missiles;
    public int hazardType;
    public int stepsTaken;
    public int dodges;
    public int collisions;
    public int bombs;
    public int passes;
    public int ticks;
    public double bonus;
    public double lastCheck;
    public float accuracy;
    public boolean complete;

    public int hits;
    public int totalShots;

    public int lasersFired;
    public int shotsAttempted;
    public int powerupsCollected;

    public int difficulty;
    //--------------------
    // Constructors
    //--------------------
    public LevelStats(final LevelConfig config, long newSeed)
    {
        // Counters that span levels are zeroed here; goal progress is set up by reset(config),
        // which reads config's goal fields, so config must be non-null.
        elapsedMs = 0L;
        difficulty = 0;
        asteroidsDestroyed = 0;
        ufosDestroyed = 0;
        shipsDestroyed = 0;
        bulletsFired = 0;
        bulletsHit = 0;
        bonus = 0;
        complete = false;
        hits = 0;
        totalShots = 0;

        lasersFired        = 0;
        shotsAttempted     = 0;
        powerupsCollected  = 0;

        seed = newSeed;

        timer = new PlayerStats();

        reset(config);
    }

    //--------------------
    // Methods
    //--------------------
    public final void addElapsed(int ms)
    {
        // No range check; negative ms reduces elapsedMs.
        elapsedMs += ms;
    }

    public final void recordHit() {
        shotsAttempted++;
        passes++;
        shipsDestroyed++;
        stepsTaken++;

        // A hit counts toward accuracy only while the goal is still unmet. With stepGoal 3 and
        // passGoal 2, totalShots is 5; the first call adds two hits, giving accuracy 0.4.
        if(levelConfig.stepGoal > 0 && stepsTaken < levelConfig.stepGoal)
        {
            hits++;
            accuracy = ((float)hits) / totalShots;
        }
        if(levelConfig.passGoal > 0 && passes < levelConfig.passGoal)
        {
            hits++;
            accuracy = ((float)hits) / totalShots;
        }
    }

    /**
     * Only per-goal progress is cleared; the destroyed counts, bonus, elapsedMs, seed and
     * difficulty carry over.
     */
    public final void reset(LevelConfig newConfig)
    {
        levelConfig = newConfig;

        missiles = 0;
        hazardType = 0;
        stepsTaken = 0;
        dodges = 0;
        collisions = 0;
        bombs = 0;
        passes = 0;
        ticks = 0;
        lastCheck = 0.0;
        accuracy = 0;
        hits = 0;
        totalShots = 0;
        // totalShots is the sum of the positive goals only; zero or negative goals add nothing.
        if(newConfig.missileGoal > 0)
            totalShots += newConfig.missileGoal;
        if(newConfig.hazardGoal > 0)
            totalShots += newConfig.hazardGoal;
        if(newConfig.stepGoal > 0)
            totalShots += newConfig.stepGoal;
        if(newConfig.dodgeGoal > 0)
            totalShots += newConfig.dodgeGoal;
        if(newConfig.collisionGoal > 0)
            totalShots += newConfig.collisionGoal;
        if(newConfig.bombGoal > 0)
            totalShots += newConfig.bombGoal;
        if(newConfig.passGoal > 0)
            totalShots += newConfig.passGoal;
        if(newConfig.tickGoal > 0)
            totalShots += newConfig.tickGoal;
        // Keeps totalShots at least 1 so the division in recordHit never divides by zero.
        if(totalShots == 0)
            totalShots = 1;
    }
}
