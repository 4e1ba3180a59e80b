package se.braravo.android.ads;

/**
 * Runs work on the UI thread for the ad units.
 */
public interface MainThreadRunner
{
	void runOnUiThread(Runnable runnable);
}
