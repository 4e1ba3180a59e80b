/*
 * Callback that InterstitialUnit and its proxy invoke when an ad cycle ends, including dismissal,
 * show failure, house-ad close or no unit.
 */
package se.braravo.android.ads.interstitial;

//=====================================================================================================================
//
//	Public interface
//
//=====================================================================================================================
public interface InterstitialUnitListener
{
    void onInterstitialClosed();

} // interface InterstitialUnitListener
