/*
 * Reports whether a consent update succeeded, and its result.
 */
package se.braravo.android.ads.consent2;

public interface ConsentGathererListener
{
	public void onConsentUpdated(boolean hasConsent);
	public void onFailedToUpdateConsent();
}
