/*
 * Holds the saved progress of one level: its id, a lock flag that starts set and a completion
 * count that starts at zero. It converts these to and from JSON. Subclasses add their own fields
 * through the read and write hooks, which see only the nested "extra" object.
 */
package se.braravo.android.engine.levels;

import org.json.JSONObject;

import se.braravo.android.utils.JSONInterpretable;

public abstract class LevelData implements JSONInterpretable {

    private int mLevelId;

    private boolean mLocked = true;
    private int mCompleted = 0;

    public LevelData(int levelId) {
        mLevelId = levelId;
    }

    public abstract void readImplementationData(JSONObject data);
    public abstract void writeImplementationData(JSONObject data);

    public final void addCompletion() {
        mCompleted++;
    }

    /**
     * Keys are read in order, so a missing or mistyped key stops the read at that point. Fields
     * read before it keep their new values, and the rest, including subclass data, keep their old
     * ones.
     */
    @Override
    public final void fromJSON(JSONObject data) {
        try {
            mLevelId = data.getInt("levelId");
            mLocked = data.getBoolean("locked");
            mCompleted = data.getInt("completed");
            readImplementationData(data.getJSONObject("extra"));
        }
        catch(Exception e) {
            // Do nothing.
        }
    }

    public final int getCompletion() {
        return mCompleted;
    }

    public final int getLevelId() { return mLevelId; }

    public final boolean isCompleted() {
        return (mCompleted > 0);
    }

    public final boolean isLocked() {
        return mLocked;
    }

    @Override
    public final JSONObject toJSON() {
        try {
            JSONObject data = new JSONObject();
            data.put("levelId", mLevelId);
            data.put("locked", mLocked);
            data.put("completed" , mCompleted);
            JSONObject extra = new JSONObject();
            writeImplementationData(extra);
            data.put("extra", extra);
            return data;
        }
        catch(Exception e) {
            return null;
        }
    }

    public final void unlock() {
        mLocked = false;
    }
}
