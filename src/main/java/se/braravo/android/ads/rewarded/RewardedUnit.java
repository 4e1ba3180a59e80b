/*
 * Drives one rewarded ad through a Waiting, Loading, Prepared, Showing cycle on a clock that the
 * caller advances with update. Ticks collect in mElapsedInterval and are folded into mElapsedTotal
 * only after they exceed 30 units. At each fold, if the unit is Waiting and the total has passed
 * the current display delay, a load is posted to the UI thread. The load callback marks the unit
 * Prepared, and show posts the ad with the full-screen and reward callbacks. Those callbacks reset
 * timers and state so the cycle restarts, and report to the load listener given at construction
 * and the present listener given to show.
 */
package se.braravo.android.ads.rewarded;

import android.app.Activity;
import android.os.RemoteException;

import app.ads2.RewardItem;
import app.ads2.RewardedAd;
import app.ads2.RewardedAdLoadCallback;

import app.core2.Logger;
import app.core2.RewardItemApi;
import app.core2.RewardItemImpl;

import adsapi.AdError;
import adsapi.AdRequest;
import adsapi.FullScreenContentCallback;
import adsapi.LoadAdError;
import adsapi.OnUserEarnedRewardListener;

import se.braravo.android.ads.AdDebugInfo;
import se.braravo.android.ads.AdRequestBuilder;
import se.braravo.android.ads.MainThreadRunner;

public class RewardedUnit {

    /**
     * Chunk size in deltaTime units: elapsed time counts toward mElapsedTotal, and loads are
     * considered, only once the current interval exceeds this.
     */
    private static final double mMinRefreshInterval = 30.0;

    private String mAdMobUnitId;

    private Activity mActivity;
    private MainThreadRunner mMainThreadRunner;
    private RewardedAd mRewardedAd = null;
    private AdRequest mAdMobRequest = null;

    /**
     * Starts at 5.0 so the first load follows the first fold; each successful show replaces it
     * with mDisplayDelayReset.
     */
    private double mDisplayDelay;
    private double mDisplayDelayReset;

    /**
     * mElapsedInterval is the partial chunk since the last fold; mElapsedTotal is the sum of
     * completed chunks since the timers were last cleared, and is compared against mDisplayDelay.
     */
    private double mElapsedInterval = 0.0;
    private double mElapsedTotal = 0.0;

    private RewardedUnitListener mPresentUnitListener;
    private RewardedUnitLoadListener mLoadListener;

    public enum RewardedShowState {
        Waiting,
        Loading,
        Prepared,
        Showing
    }

    /**
     * Written both from the SDK callbacks and from show, and read by update and isReadyToShow.
     */
    private RewardedShowState mShowState = RewardedShowState.Waiting;

    public RewardedUnit(Activity activity, MainThreadRunner mainThreadRunner, String adMobUnitId, AdRequestBuilder requestBuilder, double displayInterval, RewardedUnitLoadListener loadListener)
    {
        mActivity = activity;
        mMainThreadRunner = mainThreadRunner;
        mAdMobUnitId = adMobUnitId;
        mDisplayDelay = 5.0;
        mDisplayDelayReset = displayInterval;
        mLoadListener = loadListener;
        // With a null builder no request is stored, and loadAdMobAd does nothing until
        // buildNewRequest supplies one.
        if(requestBuilder != null) {
            mAdMobRequest = requestBuilder.build();
        }
    }

    public void buildNewRequest(AdRequestBuilder requestBuilder) {
        if(requestBuilder != null) {
            mAdMobRequest = requestBuilder.build();
        }
    }

    /**
     * Starts only when a request exists and no ad is held; the state becomes Loading before the
     * post, so later folds in update do not start a second load.
     */
    private void loadAdMobAd() {
        if(mAdMobRequest!=null && mRewardedAd==null) {
            mShowState = RewardedShowState.Loading;
            try {
                mMainThreadRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            RewardedAd.load(mActivity, mAdMobUnitId, mAdMobRequest, mRewardedAdLoadCallback);
                        }
                        catch(Exception e) {
                        }
                    }
                });
            }
            catch(Exception appOpenAdLoadException) {
            }
        }
    }

    private RewardedAdLoadCallback mRewardedAdLoadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdLoaded(RewardedAd rewardedAd) {
            // The held ad is what show later presents; Prepared lets isReadyToShow and show
            // proceed.
            mRewardedAd = rewardedAd;
            AdDebugInfo.printDebugInfo(AdDebugInfo.InfoType.Debug, "Loaded Rewarded ad ad unit");
            mShowState = RewardedShowState.Prepared;
            if(mLoadListener != null) {
                mLoadListener.onRewardedAdLoaded();
            }
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            AdDebugInfo.printDebugInfo(AdDebugInfo.InfoType.Debug, "Failed to load Rewarded ad ad unit " + loadAdError.toString());
            mShowState = RewardedShowState.Waiting;
            // The unfinished chunk is added to the total and cleared while the total is kept, so
            // the next fold in Waiting normally retries the load.
            mElapsedTotal += mElapsedInterval;
            mElapsedInterval = 0.0;
            mRewardedAd = null;
        }
    };

    private OnUserEarnedRewardListener mOnUserEarnedRewardListener = new OnUserEarnedRewardListener() {
        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            AdDebugInfo.printDebugInfo(AdDebugInfo.InfoType.Debug, "User earned reward");
            // Amount and type default to 0 and null; each is read in its own try, so a
            // RemoteException on one still lets the other reach the listener.
            int amount = 0;
            String type = null;
            try {
                // The reward values are read through the RewardItemApi delegate held by
                // RewardItemImpl rather than from rewardItem directly.
                RewardItemApi thisClass = (RewardItemApi) ((RewardItemImpl) rewardItem).delegate;
                if(thisClass != null) {
                    amount = thisClass.getAmount();
                }
            }
            catch(RemoteException exception) {
                Logger.warn("Could not forward getAmount to RewardItem", exception);
            }
            try {
                RewardItemApi thisClass = (RewardItemApi) ((RewardItemImpl) rewardItem).delegate;
                if(thisClass != null) {
                    type = thisClass.getType();
                }
            }
            catch(RemoteException exception) {
                Logger.warn("Could not forward getType to RewardItem", exception);
            }
            if(mPresentUnitListener != null) {
                mPresentUnitListener.onUserEarnedReward(amount, type);
            }
        }
    };

    private FullScreenContentCallback mFullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdShowedFullScreenContent() {
            AdDebugInfo.printDebugInfo(AdDebugInfo.InfoType.Debug, "Rewarded ad is shown");
            // From now on the next load waits for the full display interval: with displayInterval
            // 120 and ticks of 1.0, totals fold at 31, 62, 93 and 124, and the load starts at the
            // 124 fold.
            mDisplayDelay = mDisplayDelayReset;
            mElapsedTotal = 0.0;
            mElapsedInterval = 0.0;
        }
        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            AdDebugInfo.printDebugInfo(AdDebugInfo.InfoType.Debug, "Rewarded ad failed to show " + adError.toString());
            if(mPresentUnitListener != null) {
                mPresentUnitListener.onRewardedAdFailedToShow();
            }
            if(mLoadListener != null) {
                mLoadListener.onRewardedAdUnloaded();
            }
            // Clearing the timers here makes the next load wait the current display delay again
            // from zero.
            mShowState = RewardedShowState.Waiting;
            mElapsedTotal = 0.0;
            mElapsedInterval = 0.0;
            mRewardedAd = null;
        }
        @Override
        public void onAdDismissedFullScreenContent() {
            AdDebugInfo.printDebugInfo(AdDebugInfo.InfoType.Debug, "Rewarded ad dismissed.");
            if(mPresentUnitListener != null) {
                mPresentUnitListener.onRewardedAdClosed();
            }
            if(mLoadListener != null) {
                mLoadListener.onRewardedAdUnloaded();
            }
            // Timers are left as they are, so the count started in onAdShowedFullScreenContent
            // continues toward the next load.
            mShowState = RewardedShowState.Waiting;
            mRewardedAd = null;
        }
        @Override
        public void onAdClicked() {
            AdDebugInfo.printDebugInfo(AdDebugInfo.InfoType.Debug, "Rewarded ad clicekd");
        }
        @Override
        public void onAdImpression() {
            AdDebugInfo.printDebugInfo(AdDebugInfo.InfoType.Debug, "Rewarded ad impression.");
        }
    };

    public boolean isReadyToShow() {
        // True only when an ad is Prepared and the counted total has reached the current display
        // delay.
        return mElapsedTotal >= mDisplayDelay && mShowState == RewardedShowState.Prepared;
    }

    public void show(RewardedUnitListener listener) {
        // Only a Prepared ad is presented; in any other state the listener hears a failure, the
        // held ad is dropped and the unit returns to Waiting.
        if(mShowState == RewardedShowState.Prepared) {
            mShowState = RewardedShowState.Showing;
            try {
                // Stored so the reward and full-screen callbacks report to the listener of the
                // latest show call.
                mPresentUnitListener = listener;
                // Copied to a final local so the posted runnable presents the ad held at call time
                // even if a callback clears mRewardedAd first.
                final RewardedAd rewardedAd = mRewardedAd;
                mMainThreadRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rewardedAd.setFullScreenContentCallback(mFullScreenContentCallback);
                        rewardedAd.show(mActivity, mOnUserEarnedRewardListener);
                    }
                });
            }
            catch(Exception appOpenAdShowException) {
                // If posting throws, the unit rolls back as for a load failure and reports the
                // failure to both listeners.
                mShowState = RewardedShowState.Waiting;
                mElapsedTotal += mElapsedInterval;
                mElapsedInterval = 0.0;
                mRewardedAd = null;
                if(mPresentUnitListener != null) {
                    mPresentUnitListener.onRewardedAdFailedToShow();
                }
                if(mLoadListener != null) {
                    mLoadListener.onRewardedAdUnloaded();
                }
            }
        }
        else {
            if(listener != null) {
                listener.onRewardedAdFailedToShow();
            }
            mRewardedAd = null;
            mShowState = RewardedShowState.Waiting;
        }
    }

    public void update(double deltaTime) {
        // With the initial delay 5.0 and ticks of 1.0, the interval first exceeds 30 at 31; the
        // total becomes 31, which is over 5.0, so a load starts if the unit is Waiting.
        mElapsedInterval += deltaTime;
        if(mElapsedInterval > mMinRefreshInterval) {
            mElapsedTotal += mElapsedInterval;
            mElapsedInterval = 0.0;
            // Loads are checked only at a fold, so at most one load can start per chunk over 30
            // units.
            if(mShowState==RewardedShowState.Waiting && mElapsedTotal > mDisplayDelay) {
                loadAdMobAd();
            }
        }
    }
}
