/*
 * Builds a level's settings from its XML attributes; a null result leaves the level without
 * settings.
 */
package se.braravo.android.engine.levels;

import se.braravo.android.utils.AttributeMap;

public interface LevelSettingsFactory {
    public LevelSettings readSettings(AttributeMap attMap);
}
