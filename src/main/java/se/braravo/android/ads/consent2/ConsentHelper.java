package se.braravo.android.ads.consent2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import se.braravo.android.ads.AdManager2;

/**
 * Decides at each run whether to proceed, recheck consent or open the consent form. It re-asks
 * after several runs without consent.
 */
public class ConsentHelper
{
	private static final String SHARED_PREFERENCES_FILE = "consent_counter_file";

    public interface Listener
    {
        public void consentOK();
        public void consentPending();
    }

	private static int loadConsentSettings(Activity activity)
	{
		SharedPreferences settings = activity.getSharedPreferences(SHARED_PREFERENCES_FILE, Context.MODE_PRIVATE);
		// Defaults to 5 when nothing has been saved yet.
		return settings.getInt("mReaskConsentCount", 5);
	}

	public static void processConsent(final Activity activity, final Listener listener)
	{
        // Example: the counter starts at 5 and drops by 1 on each run that lacks consent and has
        // nothing to check or collect. Runs one to five leave 4 down to 0 and proceed. The sixth
        // reaches -1, opens the form and resets the counter to 5.
        int consentCounter = loadConsentSettings(activity);
        // Decide when we should re-ask consents, if we don't have consent.
        if(AdManager2.getInstance().needsToCheckConsent() == false
                && AdManager2.getInstance().needsToCollectConsent() == false)
        {
            if(ConsentTools.canShowAds(activity) == false)
            {
                // We lack consent, so let's reduce counter.
                consentCounter -= 1;
            }
        }
        // Saved before branching; the form branch then overwrites it with 5.
        saveConsentSettings(activity, consentCounter);

        if(AdManager2.getInstance().needsToCheckConsent() == true)
        {
            // This path calls neither listener method here.
            AdManager2.getInstance().recheckConsent(activity);
        }
        else if(AdManager2.getInstance().needsToCollectConsent() == false
                && (ConsentTools.canShowAds(activity) == true || consentCounter >= 0))
        {
            listener.consentOK();
        }
        else
        {
            // Now we pass a new counter to check again in a while.
            saveConsentSettings(activity, 5);
            // Try to get consent.
            AdManager2.getInstance().openGatherConsent(activity, new ConsentGathererListener()
            {
                @Override
                public void onConsentUpdated(boolean hasConsent)
                {
                    // Remember we have a choice.
                    listener.consentOK();
                }

                @Override
                public void onFailedToUpdateConsent()
                {
                    // Just go on, we'll ask again the next time we run.
                    listener.consentPending();
                }
            } );
        }
	}

	private static void saveConsentSettings(Activity activity, int consentCounter)
	{
		SharedPreferences settings = activity.getSharedPreferences(SHARED_PREFERENCES_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putInt("mReaskConsentCount", consentCounter);
		editor.apply();
	}
}
