package se.braravo.android.engine.splash;

/**
 * Reports a finished open or close; forceHidden marks a refused request.
 */
public interface SplashListener {
	void onActionFinished(boolean openSuccessful, boolean forceHidden);
}
