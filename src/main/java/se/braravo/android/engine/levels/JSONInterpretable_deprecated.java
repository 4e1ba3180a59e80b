package se.braravo.android.engine.levels;

import org.json.JSONObject;

/**
 * LevelData and LevelDataSet implement se.braravo.android.utils.JSONInterpretable, not this
 * interface.
 */
public interface JSONInterpretable_deprecated {

    public JSONObject toJSON();
    public void fromJSON(JSONObject data);
}
