/*
 * Callbacks telling the owner when a rewarded ad is held or dropped.
 */
package se.braravo.android.ads.rewarded;

public interface RewardedUnitLoadListener {
    void onRewardedAdLoaded();
    void onRewardedAdUnloaded();
}
