/*
 * Base for per-level settings, which the loader validates after reading them.
 */
package se.braravo.android.engine.levels;

public abstract class LevelSettings {
    public abstract void validate();
}
