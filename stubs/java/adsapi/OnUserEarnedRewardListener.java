// Stand-in for Google Mobile Ads' OnUserEarnedRewardListener (renamed copy adsapi.OnUserEarnedRewardListener).
package adsapi;

import app.ads2.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
