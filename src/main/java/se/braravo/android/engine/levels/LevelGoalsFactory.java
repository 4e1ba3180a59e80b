/*
 * Builds a level's goals from its XML attributes; a null result leaves the level without goals.
 */
package se.braravo.android.engine.levels;

import se.braravo.android.utils.AttributeMap;

public interface LevelGoalsFactory {
    public LevelGoals readGoals(AttributeMap attMap);
}
