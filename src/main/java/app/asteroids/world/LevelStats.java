package app.asteroids.world;

import app.entities.PlayerStats;
import app.game.LevelConfig;

public final class LevelStats
{
    //--------------------
    // Members
    //--------------------
    public final PlayerStats playerStats;
    public LevelConfig levelConfig;
    public long score;
    public long highscore;
    public int totalCoins;
    public int totalAsteroids;
    public int totalEnemies;
    public int totalSwarmers;
    public int totalKamikazes;
    public int presentCoins;
    public int presentAsteroids;
    public int presentEnemies;
    public int presentSwarmers;
    public int presentKamikazes;
    public int presentBombers;
    public int presentBosses;
    public int presentCargoShips;
    public double totalTime;
    public double presentTime;
    public float levelCompletion;
    public boolean gameOver;

    public int completionCounter;
    public int completionGoalSum;

    public int totalCargoShips;
    public int totalBosses;
    public int totalBombers;

    public int levelIndex;
    //--------------------
    // Constructors
    //--------------------
    public LevelStats(final LevelConfig config, long newHighscore)
    {
        // Counters that span levels are zeroed here; goal progress is set up by reset(config),
        // which reads config's goal fields, so config must be non-null.
        score = 0L;
        levelIndex = 0;
        totalCoins = 0;
        totalAsteroids = 0;
        totalEnemies = 0;
        totalSwarmers = 0;
        totalKamikazes = 0;
        totalTime = 0;
        gameOver = false;
        completionCounter = 0;
        completionGoalSum = 0;

        totalCargoShips        = 0;
        totalBosses     = 0;
        totalBombers  = 0;

        highscore = newHighscore;

        playerStats = new PlayerStats();

        reset(config);
    }

    //--------------------
    // Methods
    //--------------------
    public final void addScore(int points)
    {
        // No range check; negative points reduce the score.
        score += points;
    }

    public final void recordBossKill() {
        totalBosses++;
        presentBosses++;
        totalEnemies++;
        presentEnemies++;

        // A kill counts toward completion only while the goal was still unmet. With destroyEnemies 3
        // and destroyBosses 2, completionGoalSum is 5; the first call adds two, giving completion 0.4.
        if(levelConfig.destroyEnemies > 0 && presentEnemies <= levelConfig.destroyEnemies)
        {
            completionCounter++;
            levelCompletion = ((float)completionCounter) / completionGoalSum;
        }
        if(levelConfig.destroyBosses > 0 && presentBosses <= levelConfig.destroyBosses)
        {
            completionCounter++;
            levelCompletion = ((float)completionCounter) / completionGoalSum;
        }
    }

    /**
     * Only per-goal progress is cleared; the run's totals, totalTime, score, highscore and
     * levelIndex carry over.
     */
    public final void reset(LevelConfig newConfig)
    {
        levelConfig = newConfig;

        presentCoins = 0;
        presentAsteroids = 0;
        presentEnemies = 0;
        presentSwarmers = 0;
        presentKamikazes = 0;
        presentBombers = 0;
        presentBosses = 0;
        presentCargoShips = 0;
        presentTime = 0.0;
        levelCompletion = 0;
        completionCounter = 0;
        completionGoalSum = 0;
        // completionGoalSum is the sum of the positive goals only; zero or negative goals add nothing.
        if(newConfig.collectCoins > 0)
            completionGoalSum += newConfig.collectCoins;
        if(newConfig.destroyAsteroids > 0)
            completionGoalSum += newConfig.destroyAsteroids;
        if(newConfig.destroyEnemies > 0)
            completionGoalSum += newConfig.destroyEnemies;
        if(newConfig.destroySwarmers > 0)
            completionGoalSum += newConfig.destroySwarmers;
        if(newConfig.destroyKamikazes > 0)
            completionGoalSum += newConfig.destroyKamikazes;
        if(newConfig.destroyBombers > 0)
            completionGoalSum += newConfig.destroyBombers;
        if(newConfig.destroyBosses > 0)
            completionGoalSum += newConfig.destroyBosses;
        if(newConfig.destroyCargoShips > 0)
            completionGoalSum += newConfig.destroyCargoShips;
        // Keeps completionGoalSum at least 1 so the division in recordBossKill never divides by zero.
        if(completionGoalSum == 0)
            completionGoalSum = 1;
    }
}
