/*
 * Base for per-level goals, which the loader validates after reading them.
 */
package se.braravo.android.engine.levels;

public abstract class LevelGoals {
    public abstract void validate();
}
