/*
 * Per-level tuning values held in public fields with defaults. They cover grid and item counts,
 * timing, spawn chances, movement, radius ranges, and asteroid and enemy limits.
 */
package app.game;

import se.braravo.android.engine.levels.LevelSettings;

public final class LevelSettingsValues extends LevelSettings {

    public int startRows = 4;
    public int startColumns = 4;
    public int startLevel = 0;
    /**
     * Has no initializer, so it starts at 0.0f unless a level sets it.
     */
    public float speed;
    public int maxItems = 8;
    public double spawnIntervalSeconds = 5.0;
    public double timeLimitSeconds = 15.0;
    public int gridSize = 12;
    public int targetCount = 7;
    public double dropChance = 0.1;
    public double moveSpeed = 0.1;
    public double rotationSpeed = 0.1;
    public double scaleFactor = 0.1;
    public double friction = 0.1;
    public float minRadius = 40.0f;
    public float maxRadius = 100.0f;
    public float startRadius = 10.0f;
    public float growthRate = 30.0f;
    /**
     * Like enemyTypes, this stays null unless a level assigns an array.
     */
    public int[] pathIndices = null;
    public int minAsteroidSize = 0;
    public float asteroidSpeed = 100.0f;
    public float minRotationSpeed = 10.0f;
    public float maxRotationSpeed = 60.0f;
    public int maxAsteroids = 6;
    public int maxEnemies = 2;
    public int groupSize = 4;
    public int swarmSize = 3;
    public double spawnChance = 0.8;
    public double asteroidChance = 0.8;
    public double groupChance = 0.2;
    /** The enemy kinds 0..6 the level may spawn; null spawns none. */
    public int[] enemyTypes = null;
    public double minSpawnInterval = 2.0;
    public double maxSpawnInterval = 4.0;

    @Override
    public void validate() {

    }

}
