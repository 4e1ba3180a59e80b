/*
 * Hook for game-specific manager progress, saved under the managerData key.
 */
package se.braravo.android.engine.levels;

import org.json.JSONObject;

public abstract class LevelManagerData {
    public abstract void readImplementationData(JSONObject data);
    public abstract void writeImplementationData(JSONObject data);
}
