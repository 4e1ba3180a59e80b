// Stand-in for the ads SDK's rewarded ad loader (renamed app.core2.RewardedAdLoader).
package app.core2;

import android.content.Context;

import app.ads2.RewardedAdLoadCallback;

public class RewardedAdLoader {
    public RewardedAdLoader(Context context, String adUnitId) {
    }

    public void load(Object request, RewardedAdLoadCallback callback) {
    }
}
