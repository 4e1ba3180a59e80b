/*
 * Callbacks a RewardedUnit sends to the caller of show.
 */
package se.braravo.android.ads.rewarded;

public interface RewardedUnitListener {
    void onRewardedAdFailedToShow();
    void onUserEarnedReward(int amount, String type);
    void onRewardedAdClosed();
}
