/*
 * Keeps player preferences in public fields and converts them to and from UTF-8 JSON bytes, using
 * keys named after the fields with an m prefix. fromBytes loads a saved copy, and toBytes builds
 * one. saveToFile passes the toBytes output through ByteArrayDistorter.distort and writes the
 * result to the private file named by fileName. Errors are swallowed throughout, and a null array
 * or unparsable JSON leaves the current values in place.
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
 * Class for storing all game settings.
 * This is data that is stored between different sessions of a game.
 */
public final class GameSettings {

    /**
     * Has no initial value. It names the file that saveToFile writes, so assign it before saving.
     */
    public String fileName;

    public boolean playSounds = true;
    public boolean useEffects = true;
    public boolean playMusic = true;
    public boolean useVibrations = false;

    public boolean useAccelerometer = false;
    public boolean usePointControls = false;
    public boolean useFixedControls = false;
    public boolean useDynamicControls = true;
    /**
     * setPlayAgainstHighscore accepts only 0, 1 and 2; the default is 1.
     */
    public int playAgainstHighscore = 1;

    public boolean hideButtonBackgrounds = false;
    public boolean transparentButtons = true;

    public void setPlayAgainstHighscore (int newValue) {
        // Out-of-range values are ignored, so 3 or -1 leaves the current setting unchanged.
        if (newValue >= 0 && newValue <= 2) this.playAgainstHighscore = newValue;
    }

    public void fromBytes(byte[] byteArray) {

        if (byteArray == null) return;

        try {

            String jSONString = new String(byteArray, "UTF-8");
            JSONObject jSONObject = new JSONObject(jSONString);

            // Each default passed here equals the field's initial value, so a key missing from
            // older saved data gives the same setting as a new GameSettings.
            this.playSounds = JSONUtils.getBoolean(jSONObject, "mPlaySounds", true);
            this.useEffects = JSONUtils.getBoolean(jSONObject, "mUseEffects", true);
            this.playMusic = JSONUtils.getBoolean(jSONObject, "mPlayMusic", true);
            this.useVibrations = JSONUtils.getBoolean(jSONObject, "mUseVibrations", false);

            this.useAccelerometer = JSONUtils.getBoolean(jSONObject, "mUseAccelerometer", false);
            this.usePointControls = JSONUtils.getBoolean(jSONObject, "mUsePointControls", false);
            this.useFixedControls = JSONUtils.getBoolean(jSONObject, "mUseFixedControls", false);
            this.useDynamicControls = JSONUtils.getBoolean(jSONObject, "mUseDynamicControls", true);
            this.playAgainstHighscore = JSONUtils.getInt(jSONObject, "mPlayAgainstHighscore", 1);

            this.hideButtonBackgrounds = JSONUtils.getBoolean(jSONObject, "mHideButtonBackgrounds", false);
            this.transparentButtons = JSONUtils.getBoolean(jSONObject, "mTransparentButtons", true);

        } catch (Exception e) {
            // do nothing
        }
    }

    public byte[] toBytes() {

        byte[] resultByteArray;

        JSONObject jSONObject = new JSONObject();

        try {

            // Key names must match those read in fromBytes; renaming one makes previously saved
            // values fall back to their defaults.
            jSONObject.put("mPlaySounds", playSounds);
            jSONObject.put("mUseEffects", useEffects);
            jSONObject.put("mPlayMusic", playMusic);
            jSONObject.put("mUseVibrations", useVibrations);

            jSONObject.put("mUseAccelerometer", useAccelerometer);
            jSONObject.put("mUsePointControls", usePointControls);
            jSONObject.put("mUseFixedControls", useFixedControls);
            jSONObject.put("mUseDynamicControls", useDynamicControls);
            jSONObject.put("mPlayAgainstHighscore", playAgainstHighscore);

            jSONObject.put("mHideButtonBackgrounds", hideButtonBackgrounds);
            jSONObject.put("mTransparentButtons", transparentButtons);

        } catch (Exception e) {
            // do nothing
        }

        // Everything put before an exception is still serialized, so the result is always a JSON
        // object, at minimum "{}".
        resultByteArray = jSONObject.toString().getBytes(Charset.forName("UTF-8"));

        return resultByteArray;
    }

    public void saveToFile(Context context) {

        FileOutputStream fos = null;

        try {

            byte[] settingsBytes = toBytes();

            byte[] distorted = ByteArrayDistorter.distort(settingsBytes);

            // MODE_PRIVATE replaces any existing file, so each save writes the complete settings
            // rather than appending.
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            fos.write(distorted);
            fos.close();

        } catch (IOException e) {
            // do nothing
        } finally {
            // Closes the stream if the write threw after the file was opened; failures during
            // close are ignored.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }

        }
    }
}
