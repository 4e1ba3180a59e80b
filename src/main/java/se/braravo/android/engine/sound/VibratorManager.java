/*
 * Drives the device vibrator behind an enabled switch. initialize fetches the Vibrator service,
 * and vibrate runs for the given milliseconds only after initialize and while enabled. release
 * cancels a running vibration, but only while vibrations are enabled.
 */
package se.braravo.android.engine.sound;

import android.content.Context;
import android.os.Vibrator;

public class VibratorManager {
	private Context mApplicationContext = null;
	private boolean mVibrationsEnabled = false;
	private Vibrator mVibrator = null;
	
	
	public VibratorManager(Context applicationContext) {
		mApplicationContext = applicationContext;
	}
	
	public void enabledVibrations(boolean enabled) {
		mVibrationsEnabled = enabled;
	}
	
	public void initialize() {
		mVibrator = (Vibrator)mApplicationContext.getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	public void release() {	
		if(mVibrator != null) {
			if(mVibrationsEnabled) {
				try {
					mVibrator.cancel();
				}catch(Exception e) {}
			}
		}
	}
	
	public void vibrate(int milliseconds) {
		if(mVibrator != null) {
			if(mVibrationsEnabled) {
				mVibrator.vibrate(milliseconds);
			}
		}
	}
}
