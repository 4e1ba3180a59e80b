package se.braravo.android.ads;

/**
 * Told on the UI thread when an AdFallbackView has new content to show.
 */
public interface AdFallbackListener
{
	void fallbackAdLoaded();
}
