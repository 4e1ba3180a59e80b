/*
 * Holds the settings for an InterstitialUnit and creates the unit lazily, so it can be dropped and
 * rebuilt with the same settings. createUnit builds the unit once, destroyUnit releases it, and a
 * later createUnit makes a new one whose counters, delay and state start over and whose request is
 * built again from the stored builder. isReadyToShow and show forward to the unit when it exists;
 * without one, readiness is false and show reports a close at once. update is not forwarded, so
 * the caller reaches the unit through getUnit to drive its timing.
 */
package se.braravo.android.ads.interstitial;

import android.app.Activity;

import se.braravo.android.ads.AdRequestBuilder;
import se.braravo.android.ads.MainThreadRunner;

//=====================================================================================================================
//
//	Public classes
//
//=====================================================================================================================
public class InterstitialUnitProxy
{
    //=================================================================================================================
    //
    //	Private members
    //
    //=================================================================================================================
    private Activity                mActivity;
    private MainThreadRunner        mMainThreadRunner;
    private InterstitialUnit        mInterstitialUnit = null;
    /**
     * Kept as a builder rather than a request, so each new unit calls build() on it afresh in its
     * constructor.
     */
    private AdRequestBuilder        mAdRequestBuilder;
    /**
     * Delays are passed on unchanged; the clamp to the minimum interval happens inside
     * InterstitialUnit.
     */
    private double                  mFirstDisplayDelay;
    private double                  mDisplayDelay;
    private double                  mHouseAdDelay;
    private String                  mAdMobUnitId;

    //=================================================================================================================
    //
    //	InterstitialUnitProxy
    //
    //=================================================================================================================
    public InterstitialUnitProxy( Activity activity, MainThreadRunner runner, String adUnitId, double firstDisplayDelay,
               double displayDelay, double houseAdDelay, AdRequestBuilder requestBuilder )
    {
        mActivity = activity;
        mMainThreadRunner = runner;
        mAdMobUnitId = adUnitId;
        mFirstDisplayDelay = firstDisplayDelay;
        mDisplayDelay = displayDelay;
        mHouseAdDelay = houseAdDelay;
        mAdRequestBuilder = requestBuilder;
    }

    //=================================================================================================================
    //
    //	createUnit
    //
    //=================================================================================================================
    public void createUnit()
    {
        // Repeated calls while a unit exists keep the current unit and its progress.
        if ( mInterstitialUnit == null )
        {
            mInterstitialUnit = new InterstitialUnit( mActivity, mMainThreadRunner, mAdMobUnitId, mFirstDisplayDelay,
                                              mDisplayDelay, mHouseAdDelay, mAdRequestBuilder );
        }
    }

    //=================================================================================================================
    //
    //	destroyUnit
    //
    //=================================================================================================================
    public void destroyUnit()
    {
        // Only drops the reference; nothing on the old unit is stopped by this call.
        mInterstitialUnit = null;
    }

    //=================================================================================================================
    //
    //	getUnit
    //
    //=================================================================================================================
    public InterstitialUnit getUnit()
    {
        // Null before createUnit and after destroyUnit; callers need it to call update, which this
        // class does not forward.
        return mInterstitialUnit;
    }

    //=================================================================================================================
    //
    //	isCreated
    //
    //=================================================================================================================
    public boolean isCreated()
    {
        // True exactly between createUnit and destroyUnit.
        if ( mInterstitialUnit == null )
        {
            return false;
        }
        return true;
    }

    //=================================================================================================================
    //
    //	isReadyToShow
    //
    //=================================================================================================================
    public boolean isReadyToShow()
    {
        // Without a unit this reports false rather than failing.
        if ( mInterstitialUnit != null )
        {
            return mInterstitialUnit.isReadyToShow();
        }
        return false;
    }

    //=================================================================================================================
    //
    //	show
    //
    //=================================================================================================================
    public void show( InterstitialUnitListener listener )
    {
        // With a unit, the close is reported later by the unit's callbacks, and only if show gets
        // past its Prepared check; without one it is reported here at once.
        if ( mInterstitialUnit != null )
        {
            mInterstitialUnit.show( listener );
        }
        else
        {
            // Failed to display interstitial unit,
            // Because there was no unit,
            // So we trigger the listener what we already have gone throw.
            listener.onInterstitialClosed();
        }
    }
}
