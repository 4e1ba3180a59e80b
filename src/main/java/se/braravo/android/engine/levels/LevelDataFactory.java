/*
 * Creates the per-level and manager progress objects that LevelManager persists.
 */
package se.braravo.android.engine.levels;

public interface LevelDataFactory {
    public LevelData createLevelData(int levelId);
    public LevelManagerData createLevelManagerData();
}
