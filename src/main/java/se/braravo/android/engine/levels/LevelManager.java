/*
 * Owns the level list and the saved progress behind it. It pairs each level definition with a
 * progress record, counts levels per stage, loads and saves progress to a private file, and
 * applies the unlock rules. The static load method runs the steps in the required order: parse the
 * level XML, build the manager, read saved progress, then unlock the first level, the
 * always-unlocked levels and, if asked, the chained levels. Each LevelDefinition and the
 * LevelDataSet hold the same LevelData objects, so unlocks and completions made through
 * definitions are what saveLevelData writes.
 */
package se.braravo.android.engine.levels;

import android.app.Activity;
import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.json.JSONObject;

import se.braravo.android.utils.ByteArrayDistorter;

public class LevelManager {
    private LevelSet mLevelSet;
    private LevelDataSet mLevelDataSet;
    private LevelManagerData mLevelManagerData;
    private String mLevelDataFile;
    private boolean mDebugMode;
    /**
     * The stage count is one more than the highest stageId, so gaps in the numbering are counted
     * as stages too.
     */
    private int mNumStages;
    private int[] mNumLevelsPerStage;

    public LevelManager(ArrayList<LevelDefinition> levelSet, String levelDataFile,
                        LevelDataFactory dataFactory) {
        mLevelSet = new LevelSet();
        mDebugMode = false;
        mNumStages = 0;
        mNumLevelsPerStage = new int[0];
        mLevelSet.set(levelSet);
        mLevelDataFile = levelDataFile;
        mLevelDataSet = new LevelDataSet();
        mLevelManagerData = dataFactory.createLevelManagerData();

        // Example: stage ids 0, 0, 1 and 2 give a highest id of 2, so 3 stages with counts [2, 1,
        // 1]; an empty list gives 0 stages.
        int maxStageId = -1;
        for (int i = 0; i < mLevelSet.getNumLevels(); i++) {
            int stageId = mLevelSet.getLevelByIndex(i).getStageId();
            if (stageId > maxStageId) {
                maxStageId = stageId;
            }
        }
        maxStageId++;

        mNumStages = maxStageId;
        mNumLevelsPerStage = new int[maxStageId];
        for (int i = 0; i < mLevelSet.getNumLevels(); i++) {
            mNumLevelsPerStage[mLevelSet.getLevelByIndex(i).getStageId()]++;
        }

        for (int i = 0; i < mLevelSet.getNumLevels(); i++) {
            LevelDefinition levelDefinition = mLevelSet.getLevelByIndex(i);
            if (levelDefinition != null) {
                int levelId = levelDefinition.getLevelId();
                // The same record goes to both the data set, for saving, and the definition, for
                // lock queries, so the two never diverge.
                LevelData ld = dataFactory.createLevelData(levelId);
                mLevelDataSet.addLevelData(ld);
                levelDefinition.injectLevelData(ld);
            }
        }
    }

    /**
     * Writes manager data under "managerData" in the same top-level object as the level array,
     * mirroring loadManagerData.
     */
    private void appendManagerData(JSONObject data) {
        try {
            JSONObject md = new JSONObject();
            mLevelManagerData.writeImplementationData(md);
            data.put("managerData", md);
        }
        catch(Exception e) {
            // Do nothing.
        }
    }

    public static LevelManager load(Activity activity, String levelsAssetFile,
                                    String levelDataFile, LevelDataFactory dataFactory,
                                    LevelGoalsFactory goalsFactory, LevelSettingsFactory settingsFactory,
                                    boolean autoUnlockChaining) {
        InputStream is = null;
        // Any exception while opening the asset or building the manager makes load return null;
        // the finally block closes the asset stream in every case.
        try {
            is = activity.getAssets().open(levelsAssetFile);
            ArrayList<LevelDefinition> levelSet =
                    LevelDefinitionLoader.loadFromXMLStream(is, goalsFactory, settingsFactory);

            LevelManager manager = new LevelManager(levelSet, levelDataFile, dataFactory);

            // Saved progress is read first, so the unlock steps that follow add to it rather than
            // being overwritten by it. The first level is unlocked even when no save file exists
            // yet.
            manager.loadLevelData(activity);
            manager.unlockFirstLevel();
            manager.unlockAlwaysUnlockedLevels();
            if (autoUnlockChaining) {
                manager.unlockChainedLevels();
            }
            return manager;
        }
        catch(Exception e) {
            return null;
        }
        finally {
            if(is != null) {
                try {
                    is.close();
                }
                catch(Exception ne) {
                    // Do nothing.
                }
            }
        }
    }

    private void loadManagerData(JSONObject data) {
        try {
            // getJSONObject throws when the key is absent, so manager data then keeps its current
            // values.
            JSONObject md = data.getJSONObject("managerData");
            if(md != null) {
                mLevelManagerData.readImplementationData(md);
            }
        }
        catch(Exception e) {
            // Do nothing.
        }
    }

    private void unlockAlwaysUnlockedLevels() {
        for(int i = 0; i < mLevelSet.getNumLevels(); i++) {
            LevelDefinition levelToUnlock = mLevelSet.getLevelByIndex(i);
            levelToUnlock.unlockIfAlwaysUnlocked();
        }
    }

    // Unlocks all levels reachable through the unlock chains of completed levels.
    private void unlockChainedLevels() {
        int numLevelsUnlocked = 1;
        while(numLevelsUnlocked > 0) { // Repeat until a pass unlocks no further levels.
            // Each level counted here is unlocked, so it is not counted in a later pass, and the
            // loop ends after a pass that unlocks nothing. In debug mode isLocked is always false,
            // so the first pass already finds nothing.
            numLevelsUnlocked = 0;
            // Iterate through all levels and unlock those levels available from completed levels:
            for (int i = 0; i < mLevelSet.getNumLevels(); i++) {
                LevelDefinition levelDefinition = mLevelSet.getLevelByIndex(i);
                // Only completion of the source level matters; a level unlocked here without being
                // completed does not pass the unlock on.
                if (levelDefinition.getLevelData().isCompleted()) {
                    for (int j = 0; j < levelDefinition.mUnlocksLevelId.length; j++) {
                        LevelDefinition levelToUnlock =
                                mLevelSet.getLevelById(levelDefinition.mUnlocksLevelId[j]);
                        if (levelToUnlock != null) {
                            if (levelToUnlock.isLocked()) {
                                numLevelsUnlocked++;
                                levelToUnlock.unlockLevel();
                            }
                        }
                    }
                }
            }
        }
    }

    private void unlockFirstLevel() {
        // Index 0 is the first level in XML order, whatever its id.
        LevelDefinition firstLevel = mLevelSet.getLevelByIndex(0);
        if(firstLevel != null) {
            firstLevel.unlockLevel();
        }
    }

    /**
     * Takes a list index, not a level id; an index out of range does nothing.
     */
    public void addCompletionAndUnlock(int levelIndex) {
        // Increments the completion count of the level and unlocks it.
        LevelDefinition levelDefinition = mLevelSet.getLevelByIndex(levelIndex);
        if(levelDefinition != null) {
            levelDefinition.addCompletion();
            levelDefinition.unlockLevel();
        }
    }

    public int getHighestUnlockedLevelIndex() {
        return mLevelSet.getHighestUnlockedLevelIndex();
    }

    public LevelDefinition getLastUnlockedLevelAfterLevelById(int levelId) {
        // Walks forward from the level specified by id while levels are unlocked and returns the
        // level at the index where the walk stopped.
        int currentLevelIndex = mLevelSet.getLevelIndexById(levelId);
        // Example: indices 0 to 4 with levels 0 to 2 unlocked, starting from the level at index 1.
        // Indices 1 and 2 are unlocked and advance the index, and index 3 is locked and stops the
        // walk, so the level at index 3 is returned. If every level from the start onward is
        // unlocked, the index runs past the end and the result is null; an unknown id also gives
        // null.
        if(currentLevelIndex >= 0) {
            for (int i = 0; i < mLevelSet.getNumLevels(); i++) {
                LevelDefinition l = mLevelSet.getLevelByIndex(currentLevelIndex);
                if (l != null) {
                    if (!l.isLocked()) {
                        currentLevelIndex++;
                    }
                    else {
                        break;
                    }
                }
            }
            return mLevelSet.getLevelByIndex(currentLevelIndex);
        }
        else {
            return null;
        }
    }

    public LevelDefinition getLevelDefinitionById(int id) {
        return mLevelSet.getLevelById(id);
    }

    public LevelDefinition getLevelDefinitionByIndex(int index) {
        return mLevelSet.getLevelByIndex(index);
    }

    public int getLevelIndexByLevel(LevelDefinition levelDefinition) {
        if(levelDefinition != null) {
            return mLevelSet.getLevelIndexById(levelDefinition.getLevelId());
        }
        else {
            return -1;
        }
    }

    public LevelManagerData getLevelManagerData() {
        return mLevelManagerData;
    }

    public ArrayList<LevelDefinition> getLevelsByStage(int stageId) {
        ArrayList<LevelDefinition> levelsInStage = new ArrayList<LevelDefinition>();
        for(int i = 0; i < mLevelSet.getNumLevels(); i++) {
            if(mLevelSet.getLevelByIndex(i).getStageId() == stageId) {
                levelsInStage.add(mLevelSet.getLevelByIndex(i));
            }
        }
        return levelsInStage;
    }

    public LevelDefinition getNextLevel(LevelDefinition currentLevel) {
        if(currentLevel != null) {
            int currentLevelIndex = mLevelSet.getLevelIndexById(currentLevel.getLevelId());
            if(currentLevelIndex >= 0) {
                // This is the next level in list order; the last level gives null.
                return mLevelSet.getLevelByIndex(currentLevelIndex + 1);
            }
            else {
                return null;
            }
        }
        else {
            return null;
        }
    }

    public int getNumLevels() {
        return mLevelSet.getNumLevels();
    }

    public int getNumLevels(int stageId) {
        // Unknown or negative stage ids give 0 instead of failing.
        if(stageId >= 0 && stageId < mNumLevelsPerStage.length) {
            return mNumLevelsPerStage[stageId];
        }
        else {
            return 0;
        }
    }

    public int getNumStages() {
        return mNumStages;
    }

    public boolean isLevelUnlocked(int levelId) {
        LevelDefinition l = getLevelDefinitionById(levelId);
        if(l != null) {
            // Checks the manager's own debug flag, which setDebugMode sets together with the flags
            // of the definitions.
            if (mDebugMode) {
                return true;
            }
            else {
                return !l.isLocked();
            }
        }
        else {
            return false;
        }
    }

    public void loadLevelData(Context context) {
        FileInputStream fileStream = null;
        try {
            // openFileInput throws when no save file exists yet; the catch turns this into a
            // no-op, so every record keeps its defaults.
            fileStream = context.openFileInput(mLevelDataFile);
            int size = fileStream.available();
            byte[] rawData = new byte[size];
            fileStream.read(rawData);
            // Reverses the ByteArrayDistorter transform applied by saveLevelData before the bytes
            // are decoded as UTF-8 JSON.
            byte[] data = ByteArrayDistorter.undistort(rawData);
            String JSONData = new String(data, "UTF-8");
            JSONObject raw = new JSONObject(JSONData);
            // Level records are matched by id before manager data is read from the same object.
            mLevelDataSet.fromJSON(raw);
            loadManagerData(raw);
            fileStream.close();
        }
        catch(Exception e) {
            if(fileStream != null) {
                try {
                    fileStream.close();
                }
                catch(Exception ne) {
                    // Do nothing.
                }
            }
        }
    }

    public void saveLevelData(Context context) {
        FileOutputStream fileStream = null;
        try {
            // MODE_PRIVATE replaces any previous save file.
            fileStream = context.openFileOutput(mLevelDataFile, Context.MODE_PRIVATE);
            JSONObject jsonData = mLevelDataSet.toJSON();
            // A failed conversion still yields a file that holds manager data but no level array.
            if(jsonData == null) {
                jsonData = new JSONObject();
            }
            appendManagerData(jsonData);
            byte[] data = jsonData.toString().getBytes(Charset.forName("UTF-8"));
            byte[] transformedData = ByteArrayDistorter.distort(data);
            fileStream.write(transformedData);
            fileStream.close();
        }
        catch(Exception e) {
            if(fileStream != null) {
                try {
                    fileStream.close();
                }
                catch(Exception ne) {
                    // Do nothing.
                }
            }
        }
    }

    /**
     * Returns this so the call can be chained after load. It also marks every definition, so lock
     * queries report unlocked while unlockLevel stops changing saved state.
     */
    public LevelManager setDebugMode() {
        mDebugMode = true;
        mLevelSet.setDebugMode();
        return this;
    }

    /**
     * Unlocks only one step of the chain, unlike the repeated passes in unlockChainedLevels.
     */
    public void unlockLevelsByLevel(LevelDefinition levelToMarkAsCompleted) {
        // If the specified level is completed, unlocks the levels chained from it that are still
        // locked.
        if(levelToMarkAsCompleted != null) {
            if (levelToMarkAsCompleted.getLevelData().isCompleted()) {
                for (int j = 0; j < levelToMarkAsCompleted.mUnlocksLevelId.length; j++) {
                    LevelDefinition levelToUnlock =
                            mLevelSet.getLevelById(levelToMarkAsCompleted.mUnlocksLevelId[j]);
                    if (levelToUnlock != null) {
                        if (levelToUnlock.isLocked()) {
                            levelToUnlock.unlockLevel();
                        }
                    }
                }
            }
        }
    }
}
