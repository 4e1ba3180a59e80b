/*
 * Builds a fresh LevelSettingsValues on each call and overwrites each field only where the
 * attribute map supplies it, passing the field's current value as the fallback. The filled object
 * is returned as the engine's LevelSettings type.
 */
package app.levels;

import app.game.LevelSettingsValues;

import se.braravo.android.engine.levels.LevelSettings;
import se.braravo.android.engine.levels.LevelSettingsFactory;
import se.braravo.android.utils.AttributeMap;

/**
 * Reads a level's settings from its levels.xml attributes, which carry the names of the
 * LevelSettingsValues fields. A missing attribute keeps the field's default.
 */
public final class LevelFactory implements LevelSettingsFactory {

    @Override
    public LevelSettings readSettings(AttributeMap attributes) {
        LevelSettingsValues values = new LevelSettingsValues();
        // Each read hands in the default as its fallback, so a levels.xml entry can name just the
        // attributes it changes; the reads are independent, so their order does not matter.
        values.speed = attributes.getFloat("speed", values.speed);
        values.friction = attributes.getDouble("friction", values.friction);
        values.scaleFactor = attributes.getDouble("scaleFactor", values.scaleFactor);
        values.minAsteroidSize = attributes.getInteger("minAsteroidSize", values.minAsteroidSize);
        values.asteroidSpeed = attributes.getFloat("asteroidSpeed", values.asteroidSpeed);
        values.minRotationSpeed = attributes.getFloat("minRotationSpeed", values.minRotationSpeed);
        values.maxRotationSpeed = attributes.getFloat("maxRotationSpeed", values.maxRotationSpeed);
        values.maxAsteroids = attributes.getInteger("maxAsteroids", values.maxAsteroids);
        values.maxEnemies = attributes.getInteger("maxEnemies", values.maxEnemies);
        values.groupSize = attributes.getInteger("groupSize", values.groupSize);
        values.swarmSize = attributes.getInteger("swarmSize", values.swarmSize);
        values.spawnChance = attributes.getDouble("spawnChance", values.spawnChance);
        values.asteroidChance = attributes.getDouble("asteroidChance", values.asteroidChance);
        values.groupChance = attributes.getDouble("groupChance", values.groupChance);
        values.minSpawnInterval = attributes.getDouble("minSpawnInterval", values.minSpawnInterval);
        values.maxSpawnInterval = attributes.getDouble("maxSpawnInterval", values.maxSpawnInterval);
        try {
            // getIntegerArray is called without a fallback, so any exception it throws is caught
            // and the field keeps the value the new LevelSettingsValues started with.
            values.enemyTypes = attributes.getIntegerArray("enemyTypes");
        } catch (Exception e) {
            // No enemies for this level.
        }
        return values;
    }
}
