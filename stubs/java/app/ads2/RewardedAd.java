// Stand-in for Google Mobile Ads' RewardedAd (renamed copy app.ads2.RewardedAd): loads, shows nothing, reports shown, then later the reward and the dismissal.
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adsapi.AdRequest;
import adsapi.FullScreenContentCallback;
import adsapi.OnUserEarnedRewardListener;

import app.core2.RewardItemApi;
import app.core2.RewardItemImpl;

public class RewardedAd {
    private FullScreenContentCallback mCallback;

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new RewardedAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        mCallback = callback;
    }

    /** The reward is that of Google's test rewarded unit: 10 coins. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        mCallback.onAdShowedFullScreenContent();
        new Handler(Looper.getMainLooper()).post(() -> listener.onUserEarnedReward(new RewardItemImpl(new RewardItemApi() {
            public int getAmount() {
                return 10;
            }

            public String getType() {
                return "coins";
            }
        })));
        new Handler(Looper.getMainLooper()).post(mCallback::onAdDismissedFullScreenContent);
    }
}
