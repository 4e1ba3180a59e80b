/*
 * Stores one level's success percentage and best score inside the level's saved JSON. Reading
 * checks has() for each key, so an absent key keeps the current value. successPercentage therefore
 * remains -1 when no percentage has been stored.
 */
package app.game;

import org.json.JSONObject;

import se.braravo.android.engine.levels.LevelData;

public final class LevelStatistics extends LevelData {

    public float successPercentage = -1;
    public int highscore = 0;

    public LevelStatistics(int levelId) {
        super(levelId);
    }

    @Override
    public void readImplementationData(JSONObject implementationData) {
        try {
            if (implementationData.has("successPercentage")) {
                successPercentage = (float)implementationData.getDouble("successPercentage");
            }
            if (implementationData.has("highscore")) {
                highscore = implementationData.getInt("highscore");
            }
        }
        catch (Exception e) {
            // do nothing
        }
    }

    @Override
    public void writeImplementationData(JSONObject implementationData) {
        try {
            // Both keys are always written, so the next read finds them present.
            implementationData.put("successPercentage", successPercentage);
            implementationData.put("highscore", highscore);
        }
        catch (Exception e) {
            // do nothing
        }
    }
}
