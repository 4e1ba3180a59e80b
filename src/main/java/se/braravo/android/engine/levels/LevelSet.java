/*
 * Holds the level definitions in list order and answers lookups by position or by level id.
 */
package se.braravo.android.engine.levels;

import java.util.ArrayList;

public class LevelSet {

    private ArrayList<LevelDefinition> mLevels;

    public LevelSet() {
        mLevels = new ArrayList<LevelDefinition>();
    }

    /**
     * Returns the last unlocked index in list order, or 0 when none is unlocked or the list is
     * empty. That result looks the same as only the first level being unlocked.
     */
    public int getHighestUnlockedLevelIndex() {
        int res = 0;
        for(int i = 0; i < mLevels.size(); i++) {
            if(!mLevels.get(i).isLocked()) {
                res = i;
            }
        }
        return res;
    }

    public LevelDefinition getLevelById(int id) {
        // The search starts at the index equal to the id when that index is in range, then wraps
        // around and checks each entry once. If ids match positions, it finds them on the first
        // check. Example: with ids 0, 1, 2 and 5, a search for id 5 starts at index 0 and finds it
        // at index 3, while id 2 is found at once. An empty list returns null.
        int currentLevelIndex = 0;
        if(id >= 0 && id < mLevels.size()) {
            currentLevelIndex = id;
        }
        for(int i = 0; i < mLevels.size(); i++) {
            LevelDefinition l = mLevels.get(currentLevelIndex);
            if(l.getLevelId() == id) {
                return mLevels.get(currentLevelIndex);
            }
            else {
                currentLevelIndex++;
                if(currentLevelIndex >= mLevels.size()) {
                    currentLevelIndex = 0;
                }
            }
        }
        return null;
    }

    public LevelDefinition getLevelByIndex(int index) {
        if(index >= 0 && index < mLevels.size()) {
            return mLevels.get(index);
        }
        else {
            return null;
        }
    }

    public int getLevelIndexById(int id) {
        int currentLevelIndex = 0;
        if(id >= 0 && id < mLevels.size()) {
            currentLevelIndex = id;
        }
        for(int i = 0; i < mLevels.size(); i++) {
            LevelDefinition l = mLevels.get(currentLevelIndex);
            if(l.getLevelId() == id) {
                return currentLevelIndex;
            }
            else {
                currentLevelIndex++;
                if(currentLevelIndex >= mLevels.size()) {
                    currentLevelIndex = 0;
                }
            }
        }
        return -1;
    }

    public int getNumLevels() {
        return mLevels.size();
    }

    public void set(ArrayList<LevelDefinition> levels) {
        mLevels = levels;
    }

    public void setDebugMode() {
        for(int i = 0; i < mLevels.size(); i++) {
            mLevels.get(i).setDebugMode();
        }
    }
}
