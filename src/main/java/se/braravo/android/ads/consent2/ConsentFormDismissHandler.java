/*
 * Adapts the consent form's dismiss callback: it keeps a ConsentManager and a gathered-listener
 * from construction, and on dismissal passes that listener and the received FormError to the
 * manager's handleGatherResult.
 */
package se.braravo.android.ads.consent2;

import com.google.android.ump.FormError;

public final class ConsentFormDismissHandler implements v4.ConsentForm.OnConsentFormDismissedListener {
    public final ConsentManager consentManager;
    public final ConsentManager.OnConsentGatheredListener gatheredListener;

    public ConsentFormDismissHandler(ConsentManager consentManager, ConsentManager.OnConsentGatheredListener gatheredListener) {
        this.consentManager = consentManager;
        this.gatheredListener = gatheredListener;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        consentManager.handleGatherResult(this.gatheredListener, formError);
    }
}
