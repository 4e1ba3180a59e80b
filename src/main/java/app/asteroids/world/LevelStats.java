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

        // A hit counts toward accuracy only while the goal was still unmet. With destroyEnemies 3
        // and destroyBosses 2, totalShots is 5; the first call adds two hits, giving accuracy 0.4.
        if(levelConfig.destroyEnemies > 0 && stepsTaken <= levelConfig.destroyEnemies)
        {
            hits++;
            accuracy = ((float)hits) / totalShots;
        }
        if(levelConfig.destroyBosses > 0 && passes <= levelConfig.destroyBosses)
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
        if(newConfig.collectCoins > 0)
            totalShots += newConfig.collectCoins;
        if(newConfig.destroyAsteroids > 0)
            totalShots += newConfig.destroyAsteroids;
        if(newConfig.destroyEnemies > 0)
            totalShots += newConfig.destroyEnemies;
        if(newConfig.destroySwarmers > 0)
            totalShots += newConfig.destroySwarmers;
        if(newConfig.destroyKamikazes > 0)
            totalShots += newConfig.destroyKamikazes;
        if(newConfig.destroyBombers > 0)
            totalShots += newConfig.destroyBombers;
        if(newConfig.destroyBosses > 0)
            totalShots += newConfig.destroyBosses;
        if(newConfig.destroyCargoShips > 0)
            totalShots += newConfig.destroyCargoShips;
        // Keeps totalShots at least 1 so the division in recordHit never divides by zero.
        if(totalShots == 0)
            totalShots = 1;
    }
}
