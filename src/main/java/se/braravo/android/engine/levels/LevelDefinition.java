/*
 * Describes one level as read from the level list: its names, file, stage, goals, settings and the
 * ids of the levels it unlocks. It is linked to a progress record that is injected later. Lock
 * queries and unlocks are forwarded to that record, while a debug flag makes the level report
 * unlocked without touching saved state.
 */
package se.braravo.android.engine.levels;

public class LevelDefinition {

    private int mStageId;
    private int mLevelId;
    private String mLevelName;
    private String mShortLevelName;
    private String mLevelFile;
    private boolean mAlwaysUnlocked;
    private LevelGoals mLevelGoals;
    private LevelSettings mLevelSettings;
    /**
     * Null until injectLevelData is called; addCompletion needs it set.
     */
    private LevelData mLevelData;

    private boolean mDebugMode;

    /**
     * Read directly by LevelManager when following unlock chains.
     */
    public int[] mUnlocksLevelId;

    public LevelDefinition(int levelId, int stageId, String levelName,
                           String shortLevelName, String levelFile, int[] unlocksLevelId,
                           LevelGoals levelGoals, LevelSettings levelSettings) {
        mDebugMode = false;
        mAlwaysUnlocked = false;
        mLevelId = levelId;
        mStageId = stageId;
        mLevelName = levelName;
        mShortLevelName = shortLevelName;
        mLevelFile = levelFile;
        mLevelGoals = levelGoals;
        mLevelSettings = levelSettings;
        mUnlocksLevelId = unlocksLevelId;
    }

    public void addCompletion() {
        mLevelData.addCompletion();
    }

    public LevelData getLevelData() {
        return mLevelData;
    }

    public String getLevelFile() {
        return mLevelFile;
    }

    public LevelGoals getLevelGoals() {
        return mLevelGoals;
    }

    public int getLevelId() { return mLevelId; }

    public String getLevelName() { return mLevelName; }

    public LevelSettings getLevelSettings() {
        return mLevelSettings;
    }

    public String getShortLevelName() {
        return mShortLevelName;
    }

    public int getStageId() { return mStageId; }

    public void injectLevelData(LevelData data) {
        mLevelData = data;
    }

    /**
     * Debug mode reports unlocked; without a progress record the level counts as locked.
     */
    public boolean isLocked() {
        if(!mDebugMode) {
            if(mLevelData != null) {
                return mLevelData.isLocked();
            }
            else {
                return true;
            }
        }
        else {
            return false;
        }
    }

    /**
     * Only marks the level; the unlock happens when unlockIfAlwaysUnlocked is called after
     * progress is loaded.
     */
    public void setAlwaysUnlocked() {
        mAlwaysUnlocked = true;
    }

    public void setDebugMode() {
        mDebugMode = true;
    }

    public void unlockIfAlwaysUnlocked() {
        if(mAlwaysUnlocked) {
            if(mLevelData != null) {
                mLevelData.unlock();
            }
        }
    }

    public void unlockLevel() {
        // Skipped in debug mode, so saved lock state is not changed while debugging.
        if(!mDebugMode) {
            if(mLevelData != null) {
                mLevelData.unlock();
            }
        }
    }
}
