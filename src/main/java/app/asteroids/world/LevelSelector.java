package app.asteroids.world;

import se.braravo.android.engine.levels.LevelDefinition;
import se.braravo.android.engine.levels.LevelManager;

public final class LevelSelector
{
    //--------------------
    // Members
    //--------------------
    public LevelManager mManager;
    public int index;
    public LevelDefinition currentLevel;

    //--------------------
    // Constructors
    //--------------------
    public LevelSelector(LevelManager levelManager)
    {
        mManager = levelManager;
    }

    public final void selectLevel(int levelIndex)
    {
        final int lastLevelIndex = mManager.getNumLevels()-1;
        // Only indices up to getNumLevels()-1 are taken; with 5 levels, 0..4 are accepted and
        // anything else leaves index and currentLevel unchanged.
        if(levelIndex >= 0 && levelIndex <= lastLevelIndex)
        {
            index = levelIndex;
            currentLevel = mManager.getLevelDefinitionByIndex(levelIndex);
        }
    }
}
