/*
 * Keeps the progress records of all levels in one list and saves them as a JSON object whose
 * "data" array holds one entry per record. Loading only updates records already in the list,
 * matched by level id, so the list must be filled before fromJSON is called.
 */
package se.braravo.android.engine.levels;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import se.braravo.android.utils.JSONInterpretable;

public class LevelDataSet implements JSONInterpretable {

    private ArrayList<LevelData> mLevelData;

    public LevelDataSet() {
        mLevelData = new ArrayList<LevelData>();
    }

    public void addLevelData(LevelData data) {
        mLevelData.add(data);
    }

    private LevelData getLevelDataById(int levelId) {
        for(int i = 0; i < mLevelData.size(); i++) {
            if(mLevelData.get(i).getLevelId() == levelId) {
                return mLevelData.get(i);
            }
        }
        return null;
    }

    @Override
    public void fromJSON(JSONObject data) {
        try {
            // An exception, such as a missing "data" key, ends the load; entries already applied
            // keep their new values.
            JSONArray levelData = data.getJSONArray("data");
            if(levelData != null) {
                int numLevels = levelData.length();
                for(int i = 0; i < numLevels; i++) {
                    JSONObject individualLevelData = levelData.getJSONObject(i);
                    if(individualLevelData != null) {
                        // Entries without a levelId, or whose id matches no record, are skipped,
                        // so saved data never adds records.
                        if(individualLevelData.has("levelId")) {
                            LevelData individualLevelDataDuplicate =
                                    getLevelDataById(individualLevelData.getInt("levelId"));
                            if(individualLevelDataDuplicate != null) {
                                individualLevelDataDuplicate.fromJSON(individualLevelData);
                            }
                        }
                    }
                }
            }
        }
        catch(Exception e) {
            // Do nothing.
        }
    }

    @Override
    public JSONObject toJSON() {
        try {
            JSONObject data = new JSONObject();

            JSONArray levelData = new JSONArray();
            for(int i = 0; i < mLevelData.size(); i++) {
                JSONObject ld = mLevelData.get(i).toJSON();
                // A record whose own conversion failed is left out rather than failing the whole
                // set.
                if(ld != null) {
                    levelData.put(ld);
                }
            }
            data.put("data", levelData);

            return data;
        }
        catch(Exception e) {
            return null;
        }
    }
}
