package app.ads2;

import app.ads.AdLoadCallback;

/**
 * Callback for loading a {@link RewardedAd}.
 */
public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
