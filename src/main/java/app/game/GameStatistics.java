/*
 * Keeps lifetime game counters and the best score, saved between sessions as UTF-8 JSON whose keys
 * are the field names with an m prefix. fromBytes restores the values, and toBytes serializes
 * them. saveToFile passes the toBytes output through ByteArrayDistorter.distort and writes it to
 * the private file named by fileName. A null array or unparsable JSON leaves the counters
 * unchanged, and write errors are ignored.
 */
package app.game;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import org.json.JSONObject;

import se.braravo.android.utils.ByteArrayDistorter;
import se.braravo.android.utils.JSONUtils;

/**
 * Class for storing game statistics.
 * This is data that is stored between different sessions of a game.
 */
public final class GameStatistics {

    /**
     * Has no initial value. saveToFile opens the file with this name, so assign it first.
     */
    public String fileName;

    public int numPlayedGames = 0;
    /**
     * Unlike the int counters, this is a long, and it is read back with getLong so large scores
     * survive the round trip.
     */
    public long highscore = 0;

    public int highestLevelReached = 0;
    public int numCollectedCoins = 0;
    public int numCollectedPowerUps = 0;
    public int numDestroyedAsteroids = 0;
    public int numDestroyedEnemies = 0;
    public int numDestroyedBosses = 0;

    public void incrementDestroyedEnemies() {
        // Only this counter has an increment method; the other counters are assigned directly
        // through their public fields.
        this.numDestroyedEnemies++;
    }

    public void fromBytes(byte[] byteArray) {

        if (byteArray == null) return;

        try {

            String jSONString = new String(byteArray, "UTF-8");
            JSONObject jSONObject = new JSONObject(jSONString);

            // Missing keys default to 0, matching the initial values, so data saved before a
            // counter existed loads that counter as zero.
            this.numPlayedGames = JSONUtils.getInt(jSONObject, "mNumPlayedGames", 0);
            this.highscore = JSONUtils.getLong(jSONObject, "mHighscore", 0);

            this.numCollectedCoins = JSONUtils.getInt(jSONObject, "mNumCollectedCoins", 0);
            this.numCollectedPowerUps = JSONUtils.getInt(jSONObject, "mNumCollectedPowerUps", 0);
            this.numDestroyedAsteroids = JSONUtils.getInt(jSONObject, "mNumDestroyedAsteroids", 0);
            this.numDestroyedEnemies = JSONUtils.getInt(jSONObject, "mNumDestroyedEnemies", 0);
            this.highestLevelReached = JSONUtils.getInt(jSONObject, "mHighestLevelReached", 0);
            this.numDestroyedBosses = JSONUtils.getInt(jSONObject, "mNumDestroyedBosses", 0);

        } catch (Exception e) {
            // do nothing
        }
    }

    public byte[] toBytes() {

        byte[] resultByteArray;

        JSONObject jSONObject = new JSONObject();

        try {

            // Keys must stay identical to those in fromBytes. Write order does not matter, because
            // JSON lookup is by name.
            jSONObject.put("mNumPlayedGames", numPlayedGames);
            jSONObject.put("mHighscore", highscore);

            jSONObject.put("mNumCollectedCoins", numCollectedCoins);
            jSONObject.put("mNumCollectedPowerUps", numCollectedPowerUps);
            jSONObject.put("mNumDestroyedAsteroids", numDestroyedAsteroids);
            jSONObject.put("mNumDestroyedEnemies", numDestroyedEnemies);
            jSONObject.put("mHighestLevelReached", highestLevelReached);
            jSONObject.put("mNumDestroyedBosses", numDestroyedBosses);

        } catch (Exception e) {
            // do nothing
        }

        resultByteArray = jSONObject.toString().getBytes(Charset.forName("UTF-8"));

        return resultByteArray;
    }

    public void saveToFile(Context context) {

        FileOutputStream fos = null;

        try {

            byte[] statisticsBytes = toBytes();

            byte[] distorted = ByteArrayDistorter.distort(statisticsBytes);

            // MODE_PRIVATE overwrites the previous file with the complete current statistics.
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            fos.write(distorted);
            fos.close();

        } catch (IOException e) {
            // do nothing
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }

        }


    }
}
