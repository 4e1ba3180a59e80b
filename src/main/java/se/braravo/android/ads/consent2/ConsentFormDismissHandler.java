package se.braravo.android.ads.consent2;

import v4.d_2;

/**
 * Passes each form dismissal, with its error argument unchanged, to
 * ConsentManager.handleGatherResult together with the stored manager and listener.
 */
public final class ConsentFormDismissHandler implements v4.b_2.a_2 {
    public final ConsentManager consentManager;
    public final ConsentManager.OnConsentGatheredListener gatheredListener;

    public ConsentFormDismissHandler(ConsentManager consentManager, ConsentManager.OnConsentGatheredListener gatheredListener) {
        this.consentManager = consentManager;
        this.gatheredListener = gatheredListener;
    }

    @Override
    public final void onConsentFormDismissed(d_2 formError) {
        ConsentManager.handleGatherResult(consentManager, this.gatheredListener, formError);
    }
}
