/*
 * Schedules and shows one interstitial ad at a time, falling back to a house ad from
 * ProductManager when no request is set or a load fails with the no-fill code. The caller drives
 * time through update, which starts a load once enough elapsed time has built up, then polls
 * isReadyToShow and calls show. mShowState moves ReadyToLoad, Loading, Prepared, Showing and back
 * to ReadyToLoad, with the load, full-screen and house-ad callbacks making the later moves and
 * zeroing the elapsed counters. mUsingAdMob records which path the current cycle took and decides
 * how readiness and showing behave.
 */
package se.braravo.android.ads.interstitial;

import android.app.Activity;

import o2.e_2;
import o2.j_2;
import o2.k_2;

import se.braravo.android.ads.AdDebugInfo;
import se.braravo.android.ads.AdRequestBuilder;
import se.braravo.android.ads.MainThreadRunner;
import se.braravo.android.products.ProductListListener;
import se.braravo.android.products.ProductListViewer;
import se.braravo.android.products.ProductManager;

import y2.a_2;
import y2.b_2;

//=====================================================================================================================
//
//	Public enums
//
//=====================================================================================================================
public class InterstitialUnit
{
    /**
     * Lifecycle of one ad cycle; only Prepared lets show proceed, and only ReadyToLoad lets update
     * start a new load.
     */
    public enum InterstitialShowState
    {
        ReadyToLoad,
        Loading,
        Prepared,
        Showing
    };

    //=================================================================================================================
    //
    //	Private members
    //
    //=================================================================================================================
    private Activity                mActivity;
    private MainThreadRunner        mMainThreadRunner;
    private ProductManager          mProductManager;
    private InterstitialUnitListener mPresentUnitListener;
    /**
     * Set only by onAdLoaded and cleared on dismissal, show failure or an exception in showAdMob;
     * on the network path readiness needs it non-null.
     */
    private a_2                     mInterstitialAd = null;
    private e_2                     mAdMobRequest;
    /**
     * Floor for both display delays and also the lead time: update starts loading once
     * mElapsedTotal exceeds mDisplayDelayNow minus this value.
     */
    private double                  mMinInterstitialInterval = 5.0;
    /**
     * Elapsed time needed before isReadyToShow can return true; starts as the clamped first delay
     * and becomes mDisplayDelayReset after the first show call that finds the state Prepared.
     */
    private double                  mDisplayDelayNow;
    private double                  mDisplayDelayReset;
    /**
     * update folds ticks into mElapsedTotal only in chunks longer than this, so the load and
     * readiness checks see time advance in steps above 30.
     */
    private double                  mMinRefreshInterval = 30.0;
    private double                  mHouseAdDelay;
    /**
     * Time collected since the last fold; both counters return to zero on dismissal, show failure,
     * house-ad close, and on a load failure other than the no-fill code.
     */
    private double                  mElapsedInterval = 0.0;
    private double                  mElapsedTotal    = 0.0;
    private String                  mAdMobUnitId;
    private InterstitialShowState   mShowState = InterstitialShowState.ReadyToLoad;
    /**
     * True while the current cycle uses the network ad, false for the house ad; isAdMobReady and
     * showAdMob skip the ad-object checks when false.
     */
    private boolean                 mUsingAdMob = true;
    private ProductListViewer       mProductListViewer = null;



    //=================================================================================================================
    //
    //	InterstitialUnit
    //
    //=================================================================================================================
    public InterstitialUnit( Activity activity, MainThreadRunner runner, String adUnitId,
            double firstDisplayDelay, double displayDelay, double houseAdDelay, AdRequestBuilder requestHelper )
    {
        mActivity = activity;
        mMainThreadRunner = runner;
        mHouseAdDelay = houseAdDelay;

        // Both delays are clamped to at least mMinInterstitialInterval, so a first delay of 2.0
        // becomes 5.0 while 20.0 stays 20.0.
        mDisplayDelayNow = firstDisplayDelay;
        if ( mDisplayDelayNow < mMinInterstitialInterval )
        {
            mDisplayDelayNow = mMinInterstitialInterval;
        }
        mDisplayDelayReset = displayDelay;
        if ( mDisplayDelayReset < mMinInterstitialInterval )
        {
            mDisplayDelayReset = mMinInterstitialInterval;
        }
        mAdMobUnitId = adUnitId;

        // With a null requestHelper mAdMobRequest stays null, so each load goes straight to the
        // house ad until buildNewRequest supplies a request.
        if ( requestHelper != null )
        {
            mAdMobRequest = requestHelper.build();
        }

        mProductManager = new ProductManager( activity );
    }

    //=================================================================================================================
    //
    //	buildNewRequest
    //
    //=================================================================================================================
    public void buildNewRequest( AdRequestBuilder requestBuilder )
    {
        // A null builder keeps the previous request; a new one is used the next time loadAdMobAd
        // runs.
        if ( requestBuilder != null )
        {
            mAdMobRequest = requestBuilder.build();
        }
    }

    //=================================================================================================================
    //
    //	isAdMobReady
    //
    //=================================================================================================================
    private boolean isAdMobReady()
    {
        // On the house-ad path Prepared alone suffices; on the network path mInterstitialAd must
        // also be set.
        if ( ( mShowState == InterstitialShowState.Prepared ) &&
                ( !mUsingAdMob || ( mInterstitialAd != null ) ) )
        {
            return true;
        }
        return false;
    }

    //=================================================================================================================
    //
    //	isReadyToShow
    //
    //=================================================================================================================
    public boolean isReadyToShow()
    {
        // Since mElapsedTotal grows only in folds above 30, this compares against stepped time;
        // the state must also have reached Prepared, which happens asynchronously after update
        // starts a load.
        if ( mElapsedTotal < mDisplayDelayNow )
        {
            return false;
        }
        return isAdMobReady();
    }

    //=================================================================================================================
    //
    //	show
    //
    //=================================================================================================================
    public void show( InterstitialUnitListener presentUnitListener )
    {
        // mDisplayDelayNow switches whenever the state was Prepared on entry, whether or not
        // showAdMob gets past its own ad-object check.
        if ( mShowState == InterstitialShowState.Prepared )
        {
            showAdMob( presentUnitListener );
            mDisplayDelayNow = mDisplayDelayReset;
        }
    }

    //=================================================================================================================
    //
    //	loadAdMobAd
    //
    //=================================================================================================================
    private void loadAdMobAd()
    {
        if ( mAdMobRequest != null )
        {
            mUsingAdMob = true;
            // Loading is set before posting so update will not start a second load while this one
            // is pending; mAdLoadCallback moves the state on from here.
            mShowState = InterstitialShowState.Loading;
            try
            {
                // The load call runs on the UI thread through mMainThreadRunner with
                // mAdLoadCallback attached; exceptions from posting or from the call are caught
                // and dropped.
                mMainThreadRunner.runOnUiThread( new Runnable() {
                    @Override
                    public void run()
                    {
                        try
                        {
                            a_2.b( mActivity, mAdMobUnitId, mAdMobRequest, mAdLoadCallback );
                        }
                        catch ( Exception ex )
                        {

                        }
                    }
                } );
            }
            catch (Exception e)
            {

            }
        }
        else
        {
            // No request builder has been set in the ad unit
            // So we need to show house ad, if possible
            loadHouseAd();
        }
    }

    //=================================================================================================================
    //
    //	loadHouseAd
    //
    //=================================================================================================================
    private void loadHouseAd()
    {
        // Clearing mUsingAdMob makes readiness depend only on mShowState, which
        // mHomeAdListener.dialogPrepared sets to Prepared.
        mUsingAdMob = false;
        mShowState = InterstitialShowState.Loading;
        try
        {
            // The viewer is fetched and prepared off the UI thread; mHomeAdListener is handed in
            // so dialogPrepared and dialogClosed drive the rest of the cycle.
            Thread thread = new Thread( new Runnable() {
                @Override
                public void run()
                {
                    mProductListViewer = mProductManager.getOtherProductsAd( mHomeAdListener );
                    mProductListViewer.prepare();
                }
            } );
            thread.start();
        }
        catch ( Exception ex )
        {

        }
    }

    //=================================================================================================================
    //
    //	showAdMob
    //
    //=================================================================================================================
    private void showAdMob( InterstitialUnitListener presentUnitListener )
    {
        if ( mShowState == InterstitialShowState.Prepared )
        {
            if ( !mUsingAdMob || ( mInterstitialAd != null ) )
            {
                // Showing is set before the UI-thread post, so a second show call in the meantime
                // finds the state no longer Prepared and does nothing.
                mShowState = InterstitialShowState.Showing;
                try
                {
                    // Stored so the full-screen and house-ad callbacks can report the close to
                    // this caller.
                    mPresentUnitListener = presentUnitListener;
                    if ( mUsingAdMob )
                    {
                        // mFullScreenContentCallback is handed to the ad object only on the
                        // network path; its dismiss and failure handlers end the cycle there.
                        mInterstitialAd.c( mFullScreenContentCallback );
                    }

                    mMainThreadRunner.runOnUiThread( new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // House-ad branch: a true show() leaves the cycle open until
                            // dialogClosed, while a null viewer or a false show() ends it at once
                            // below.
                            if ( mUsingAdMob )
                            {
                                mInterstitialAd.e( mActivity );
                            }
                            else if ( ( mProductListViewer != null ) &&
                                      ( mProductListViewer.show() ) )
                            {

                            }
                            else
                            {
                                // Failed to display interstitial unit and fallback unit
                                mShowState = InterstitialShowState.ReadyToLoad;
                                // Unlike the callbacks, this path leaves the elapsed counters as
                                // they were, so update may start the next load on its next fold.
                                mPresentUnitListener.onInterstitialClosed();
                            }
                        }
                    } );
                }
                catch ( Exception ex )
                {
                    // An exception while setting up the show discards the ad and returns to
                    // ReadyToLoad without notifying the listener.
                    mInterstitialAd = null;
                    mShowState = InterstitialShowState.ReadyToLoad;
                }
            }
        }
    }

    //=================================================================================================================
    //
    //	update
    //
    //=================================================================================================================
    public void update( double tickTime )
    {
        // Example: with tickTime 1.0 the 31st call makes mElapsedInterval 31, which exceeds 30, so
        // mElapsedTotal becomes 31 and mElapsedInterval 0; a sum landing exactly on 30 does not
        // fold.
        mElapsedInterval += tickTime;
        if ( mElapsedInterval > mMinRefreshInterval )
        {
            mElapsedTotal += mElapsedInterval;
            mElapsedInterval = 0.0;

            // Loading starts mMinInterstitialInterval ahead of the display delay: a delay of 60
            // gives a threshold of 55, so mElapsedTotal 62 starts a load while 31 does not.
            if ( ( mShowState == InterstitialShowState.ReadyToLoad ) &&
                 ( mElapsedTotal > ( mDisplayDelayNow - mMinInterstitialInterval ) ) )
            {
                loadAdMobAd();
            }
        }
    }

    //=================================================================================================================
    //
    //	mAdLoadCallback
    //
    //=================================================================================================================
    private b_2 mAdLoadCallback = new b_2()
    {
        @Override
        public void onAdLoaded( a_2 interstitialAd )
        {
            AdDebugInfo.printDebugInfo( AdDebugInfo.InfoType.Debug, "Loaded interstitial ad unit" );
            // On the AdMob path both fields must be set for isAdMobReady to report true.
            mInterstitialAd = interstitialAd;
            mShowState = InterstitialShowState.Prepared;
        }

        @Override
        public void onAdFailedToLoad( k_2 loadAdError )
        {
            AdDebugInfo.printDebugInfo( AdDebugInfo.InfoType.Debug, "Failed to load interstitial ad unit: " + loadAdError.toString() );

            // Error code 3: no ad available, fall back to a house ad
            if ( loadAdError.a == 3 )
            {
                // The house-ad load clears mUsingAdMob, so readiness then depends on
                // dialogPrepared; the counters keep their values.
                loadHouseAd();
            }
            else
            {
                // Any other failure restarts the wait: with both counters zeroed and a delay of
                // 60, the next load needs mElapsedTotal above 55 again, which takes two folds of
                // over 30.
                mElapsedTotal = 0.0;
                mElapsedInterval = 0.0;
                mShowState = InterstitialShowState.ReadyToLoad;
            }
        }
    };

    //=================================================================================================================
    //
    //	mFullScreenContentCallback
    //
    //=================================================================================================================
    private j_2 mFullScreenContentCallback = new j_2()
    {
        @Override
        public void onAdFailedToShowFullScreenContent( o2.a_2 adError )
        {
            // Show failure and dismissal end the cycle the same way: drop the ad, return to
            // ReadyToLoad before telling the listener, then zero both counters so the full
            // mDisplayDelayNow wait starts over.
            mInterstitialAd = null;
            mShowState = InterstitialShowState.ReadyToLoad;
            AdDebugInfo.printDebugInfo( AdDebugInfo.InfoType.Debug, "Failed to show interstitial full screen " + adError.toString() );
            mPresentUnitListener.onInterstitialClosed();
            mElapsedTotal = 0.0;
            mElapsedInterval = 0.0;
        }

        @Override
        public void onAdDismissedFullScreenContent()
        {
            mInterstitialAd = null;
            mShowState = InterstitialShowState.ReadyToLoad;
            AdDebugInfo.printDebugInfo( AdDebugInfo.InfoType.Debug, "Interstitial ad closed." );
            mPresentUnitListener.onInterstitialClosed();
            mElapsedTotal = 0.0;
            mElapsedInterval = 0.0;
        }

        // The remaining handlers only log and change no state.
        @Override
        public void onAdShowedFullScreenContent()
        {
            AdDebugInfo.printDebugInfo( AdDebugInfo.InfoType.Debug, "Interstitial is showed." );
        }

        @Override
        public void onAdClicked()
        {
            AdDebugInfo.printDebugInfo( AdDebugInfo.InfoType.Debug, "Interstitial ad clicked." );
        }

        @Override
        public void onAdImpression()
        {
            AdDebugInfo.printDebugInfo( AdDebugInfo.InfoType.Debug, "Interstitial impression." );
        }

    };

    //=================================================================================================================
    //
    //	mHomeAdListener
    //
    //=================================================================================================================
    private ProductListListener mHomeAdListener = new ProductListListener()
    {
        @Override
        public void dialogPrepared()
        {
            // Because mUsingAdMob is false on this path, Prepared alone makes isReadyToShow true
            // once enough time has passed.
            mShowState = InterstitialShowState.Prepared;
        }

        @Override
        public void dialogClosed()
        {
            // Closing the house ad ends its cycle like a dismissal, but the listener is notified
            // only if one has been stored by showAdMob.
            mProductListViewer = null;
            mShowState = InterstitialShowState.ReadyToLoad;
            mElapsedTotal = 0.0;
            mElapsedInterval = 0.0;
            if ( mPresentUnitListener != null )
            {
                mPresentUnitListener.onInterstitialClosed();
            }
        }
    };

} // class InterstitialUnit
