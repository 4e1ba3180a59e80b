/*
 * Declares three no-argument callbacks for the outcomes of a consent flow: consent collected,
 * ad-free preferred, or failure to load the dialog.
 */
package se.braravo.android.ads.consent_deprecated;

//=====================================================================================================================
//
//	Public interface
//
//=====================================================================================================================
public interface ConsentFlowListener
{
    void onConsentCollected();
    void onUserPrefersAdFree();
    void onFailedToLoadConsentDialog();

} // interface ConsentFlowListener
