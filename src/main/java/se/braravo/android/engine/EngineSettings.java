package se.braravo.android.engine;

/**
 * Tuning for the dt smoothing in EngineGL.update().
 */
public class EngineSettings {
	
	public EngineSettings() {
	    // Set some default values
        mTimeSmoothingMaxTime = 0.02;		// Assume 50 fps if highest
        mTimeSmoothingCutoff = 0.200;		// Ignore frame rates lower than 5 fps
        // Weight of the newest frame time. 0.1 keeps 90% of the previous filtered value.
        mTimeSmoothingAlfa = 0.1;
	}
	
    // Time smoothing
    public double mTimeSmoothingMaxTime;
    public double mTimeSmoothingCutoff;
    public double mTimeSmoothingAlfa;
}
