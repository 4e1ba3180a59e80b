/*
 * Holds engine construction options whose fields match EngineGL's constructor arguments; defaults
 * are seven sounds, accelerometer off, debugging on and a portrait 1080x1920 reference size.
 */
package se.braravo.android.engine;

public class EngineProperties {
    public int mNumConcurrentSounds;
    public boolean mEnableAccelerometer;
    public boolean mDebugging;
    public int mDesiredScreenWidth;
    public int mDesiredScreenHeight;

    public EngineProperties() {
        mNumConcurrentSounds = 7;
        mEnableAccelerometer = false;
        mDebugging = true;

        // Assume portrait mode per default
        mDesiredScreenWidth = 1080;
        mDesiredScreenHeight = 1920;
    }
}
