/*
 * Keeps the construction arguments for a RewardedUnit and creates the unit on demand, so it can be
 * dropped and rebuilt. createUnit builds at most one unit until destroyUnit clears the reference.
 * A rebuilt unit starts over in Waiting with the 5.0 initial delay and empty timers. isReadyToShow
 * and show forward to the unit and treat a missing unit as not ready or as a failed show.
 */
package se.braravo.android.ads.rewarded;

import android.app.Activity;

import se.braravo.android.ads.AdRequestBuilder;
import se.braravo.android.ads.MainThreadRunner;

public class RewardedUnitProxy {

    private Activity mActivity;
    private MainThreadRunner mMainThreadRunner;
    private AdRequestBuilder mAdRequestBuilder;
    private RewardedUnitLoadListener mLoadListener;

    private RewardedUnit mRewardedUnit = null;

    private String mAdMobUnitId;
    private double mDisplayDelay;

    public RewardedUnitProxy(Activity activity, MainThreadRunner mainThreadRunner, String adMobUnitId, AdRequestBuilder requestBuilder, double displayDelay, RewardedUnitLoadListener loadListener) {
        mActivity = activity;
        mMainThreadRunner = mainThreadRunner;
        mAdMobUnitId = adMobUnitId;
        mDisplayDelay = displayDelay;
        mAdRequestBuilder = requestBuilder;
        mLoadListener = loadListener;
    }

    public void createUnit() {
        if(mRewardedUnit == null) {
            mRewardedUnit = new RewardedUnit(mActivity, mMainThreadRunner, mAdMobUnitId, mAdRequestBuilder, mDisplayDelay, mLoadListener);
        }
    }

    public void destroyUnit() {
        mRewardedUnit = null;
    }

    public RewardedUnit getUnit() {
        return mRewardedUnit;
    }

    public boolean isCreated() {
        return mRewardedUnit != null;
    }

    public boolean isReadyToShow() {
        return mRewardedUnit!=null && mRewardedUnit.isReadyToShow();
    }

    public void show(RewardedUnitListener listener) {
        if(mRewardedUnit != null) {
            mRewardedUnit.show(listener);
        }
        else {
            // With no unit the listener is called directly, so it must not be null here.
            listener.onRewardedAdFailedToShow();
        }
    }

}
