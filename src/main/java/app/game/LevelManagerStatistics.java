/*
 * Adds an avatar location to the level manager's saved data under the key "avatarLocation". getInt
 * throws when the key is absent, and the catch then keeps the current value, which is 0 by
 * default.
 */
package app.game;

import org.json.JSONObject;

import se.braravo.android.engine.levels.LevelManagerData;

public final class LevelManagerStatistics extends LevelManagerData {

    public int avatarLocation = 0;

    @Override
    public void readImplementationData(JSONObject implementationData) {
        try {
            avatarLocation = implementationData.getInt("avatarLocation");
        }
        catch (Exception e) {
            // do nothing
        }
    }

    @Override
    public void writeImplementationData(JSONObject implementationData) {
        try {
            implementationData.put("avatarLocation", avatarLocation);
        }
        catch (Exception e) {
            // do nothing
        }
    }
}
