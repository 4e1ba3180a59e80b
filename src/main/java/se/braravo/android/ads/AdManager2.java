/*
 * Coordinates banner, interstitial and rewarded ad units for one activity. initialize stores the
 * settings and starts a consent check through ConsentManager. Only after that check succeeds, and
 * ConsentManager allows ad requests, does lateInit start the Mobile Ads SDK and build the units of
 * all proxies registered so far; proxies registered afterwards get their unit at once. resume
 * starts a RefreshThread whose looper hosts a RefreshHandler, which calls refresh every 15 seconds
 * and feeds each unit the seconds elapsed since the previous tick; pause stops it. The main
 * thread, the timer threads and the consent callbacks all share the instance fields, and
 * runOnUiThread moves work to the main looper.
 */
package se.braravo.android.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.ump.FormError;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Vector;

import se.braravo.android.ads.banner.AdUnit;
import se.braravo.android.ads.banner.BannerUnitProxy;
import se.braravo.android.ads.consent2.ConsentGathererListener;
import se.braravo.android.ads.consent2.ConsentManager;
import se.braravo.android.ads.consent2.ConsentTools;
import se.braravo.android.ads.interstitial.InterstitialUnitProxy;
import se.braravo.android.ads.rewarded.RewardedUnitLoadListener;
import se.braravo.android.ads.rewarded.RewardedUnitProxy;

public class AdManager2 implements MainThreadRunner {
    /**
     * SharedPreferences file that holds the "reaskConsentCount" countdown read and written by
     * refreshConsentStatus.
     */
    private static final String CONSENT_COUNTER_FILE = "PRIVATE_CONSENT_COUNT";
    private static final int TIMER_MESSAGE = 202;
    /**
     * Tick period in milliseconds, so each unit update normally receives a dt of about 15.0
     * seconds.
     */
    private static final long TIMER_MESSAGE_INTERVAL = 15000L;
    /**
     * Shared instance built lazily by getInstance; createInstance bypasses it and returns an
     * independent manager.
     */
    private static AdManager2 mInstance;
    private boolean mAppHasPurchasedOption;
    /**
     * Timestamps in milliseconds of the last two getElapsedTime calls, used to derive the tick
     * interval.
     */
    private long mCurrentTime;
    private long mPrevTime;
    private Handler mRefreshHandler;
    private RefreshThread mRefreshThread;
    private AdRequestBuilder.TestSettings mTestSettings;
    private boolean mResumed = false;
    /**
     * Registered proxies, kept from creation onward so lateInit and enableAds can build their
     * units later; the shown code never removes entries.
     */
    private Vector<BannerUnitProxy> mAdUnits = new Vector<>();
    private Vector<InterstitialUnitProxy> mInterstitials = new Vector<>();
    private Vector<RewardedUnitProxy> mRewardedAds = new Vector<>();
    private Activity mActivity = null;
    private Handler mMainThreadHandler = null;
    private boolean mAdsEnabled = false;
    /**
     * Starts true, so timer ticks do nothing until initialize clears it; destroy sets it again.
     */
    private boolean mDestroyed = true;
    private boolean mInitialized = false;
    private String mAdMobAppId = null;
    private String mAdMobPublisherId = null;
    private boolean mNeedsConsent = false;
    private boolean mHasConsent = false;
    private boolean mConsentStatusChecked = false;
    private boolean mFailedToCheckConsent = false;
    private AdRequestBuilder mAdRequestBuilder = null;
    /**
     * Set by initialize while the consent check runs, and cleared by lateInit or destroy; it
     * blocks a second initialize during that window.
     */
    private boolean mInitStarted = false;

    /**
     * Acts once, and only after initialize has started and a consent check has succeeded. Consent
     * must be either not needed or granted, and ConsentManager.canRequestAds has the final say; if
     * any test fails nothing changes, and the next consent update calls this again.
     */
    private void lateInit() {
        if (!mInitialized && mInitStarted && mConsentStatusChecked) {
            if (!mNeedsConsent || mNeedsConsent == mHasConsent) {
                ConsentManager consentManager = ConsentManager.getInstance(mActivity);
                if (consentManager.canRequestAds()) {
                    // Initialize Mobile Ads SDK
                    AdDebugInfo.printDebugInfo(AdDebugInfo.InfoType.Debug, "Performing late init of MobileAds");

                    // SDK initialization is asynchronous and its listener only logs adapter
                    // states, so the proxies are built below without waiting for it to complete.
                    MobileAds.initialize(mActivity, new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(InitializationStatus initializationStatus) {
                            AdDebugInfo.printDebugInfo(AdDebugInfo.InfoType.Debug, "Mobile ads initialized");
                            Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                            for (String adapterClass: statusMap.keySet()) {
                                String desc = statusMap.get(adapterClass).getDescription();
                                String readyStatus = statusMap.get(adapterClass).getInitializationState() == AdapterStatus.State.READY ? "Ready" : "Not ready";
                                AdDebugInfo.printDebugInfo(AdDebugInfo.InfoType.Debug, "   Initialization status: <" + adapterClass + "> -> <" + desc + ", " + readyStatus + ">");
                            }
                        }
                    });

                    // Resets the timing baseline so the first refresh measures dt from SDK init
                    // rather than from construction.
                    this.getElapsedTime();

                    mInitialized = true;
                    // mInitialized now blocks repeat initialize calls, so the in-progress flag is
                    // cleared.
                    mInitStarted = false;

                    initializeAdProxies();
                }
            }
        }
    }

    private AdManager2() {
        // Seeds mCurrentTime so the first real getElapsedTime call returns an interval rather than
        // the full epoch time.
        this.getElapsedTime();
    }

    public static AdManager2 createInstance() {
        return new AdManager2();
    }

    /**
     * synchronized so two threads making the first call cannot each create an instance.
     */
    public static synchronized AdManager2 getInstance() {
        if (mInstance == null) {
            mInstance = new AdManager2();
        }
        return mInstance;
    }

    /**
     * Returns seconds since the previous call and moves the baseline forward, so each call
     * consumes its interval; calls at 1000 ms and 16000 ms return 15.0.
     */
    private double getElapsedTime() {
        mPrevTime = mCurrentTime;
        mCurrentTime = System.currentTimeMillis();
        return (mCurrentTime - mPrevTime) * 0.001;
    }

    /**
     * Does nothing unless initialize has started and not finished. On failure consent is marked
     * needed and missing, and mFailedToCheckConsent is set, which makes needsToCheckConsent true
     * so a retry is possible; mConsentStatusChecked stays false, so lateInit stays blocked.
     */
    private void checkAdConsent(Activity activity) {
        if (mInitStarted) {
            AdDebugInfo.printDebugInfo(AdDebugInfo.InfoType.Debug, "Checking ad consent.");
            ConsentManager consentManager = ConsentManager.getInstance(activity);
            consentManager.checkConsent(activity, new ConsentManager.OnConsentCheckedListener() {
                @Override
                public void consentUpdateFailed(FormError formError) {
                    AdDebugInfo.printDebugInfo(AdDebugInfo.InfoType.Debug, "Consent update failed: " + formError.getMessage());
                    mFailedToCheckConsent = true;
                    mNeedsConsent = true;
                    mHasConsent = false;
                }

                @Override
                public void consentUpdated(boolean needsConsent, boolean hasConsent) {
                    AdDebugInfo.printDebugInfo(AdDebugInfo.InfoType.Debug, "Consent updated.");
                    mConsentStatusChecked = true;
                    mFailedToCheckConsent = false;
                    mNeedsConsent = needsConsent;
                    mHasConsent = hasConsent;

                    // Replaces the shared builder; lateInit runs before rebuildAdRequests so the
                    // units it builds also receive this builder.
                    mAdRequestBuilder = new AdRequestBuilder(false);
                    lateInit();

                    rebuildAdRequests();
                }
            });
        }
    }

    /**
     * Builds units only for proxies not yet created, so repeated calls from lateInit and enableAds
     * never build a unit twice.
     */
    private void initializeAdProxies() {
        if (mInitialized) {
            AdDebugInfo.printDebugInfo(AdDebugInfo.InfoType.Debug, "Initializing ad proxies");
            for (BannerUnitProxy proxy : mAdUnits) {
                if (!proxy.isCreated()) {
                    proxy.createUnit();
                }
            }

            for (InterstitialUnitProxy proxy : mInterstitials) {
                if (!proxy.isCreated()) {
                    proxy.createUnit();
                }
            }

            for (RewardedUnitProxy proxy : mRewardedAds) {
                if (!proxy.isCreated()) {
                    proxy.createUnit();
                }
            }
        }
    }

    /**
     * No-op while ads are disabled, before SDK init, or when the proxy's unit has not been built
     * yet.
     */
    public void activateUnit(BannerUnitProxy unitProxy) {
        if (this.mAdsEnabled) {
            if (this.mInitialized && unitProxy != null && unitProxy.isCreated()) {
                AdDebugInfo.printDebugInfo(AdDebugInfo.InfoType.Debug, "Trying to activate a banner ad.");
                unitProxy.getUnit().activate();
            }
        }
    }

    /**
     * Returns null when owner is null. With test settings, the test banner id replaces the given
     * id. The proxy is registered either way; its unit is built now only if the SDK is already
     * initialized, otherwise lateInit builds it. The builder handed over is the current one, which
     * is null before the first consent update.
     */
    public BannerUnitProxy createBannerAd(Activity owner, String id, AdUnit.AdType adType, RelativeLayout layout) {
        BannerUnitProxy proxy = null;
        if (owner != null) {
            String adUnitId = id;
            if (this.mTestSettings != null) {
                adUnitId = this.mTestSettings.bannerTestID;
            }

            AdDebugInfo.printDebugInfo(AdDebugInfo.InfoType.Debug, "Creating banner ad, request builder is: " + this.mAdRequestBuilder);
            proxy = new BannerUnitProxy(owner, this, adUnitId, adType, layout, this.mAdRequestBuilder);
            this.mAdUnits.add(proxy);
            if (this.mInitialized) {
                proxy.createUnit();
            }
        }

        return proxy;
    }

    /**
     * Same registration rules as createBannerAd; the delay and interval values are passed to the
     * proxy unchanged.
     */
    public InterstitialUnitProxy createInterstitialAd(Activity owner, String id, double initialDelay, double showInterval, double retryDelay) {
        InterstitialUnitProxy proxy = null;
        if (owner != null) {
            String adUnitId = id;
            if (this.mTestSettings != null) {
                adUnitId = this.mTestSettings.interstitialTestID;
            }

            proxy = new InterstitialUnitProxy(owner, this, adUnitId, initialDelay, showInterval, retryDelay, this.mAdRequestBuilder);
            this.mInterstitials.add(proxy);
            if (this.mInitialized) {
                proxy.createUnit();
            }
        }

        return proxy;
    }

    public RewardedUnitProxy createRewardedAd(Activity owner, String id, double retryDelay, RewardedUnitLoadListener loadListener) {
        RewardedUnitProxy proxy = null;
        if (owner != null) {
            String adUnitId = id;
            if (this.mTestSettings != null) {
                adUnitId = this.mTestSettings.rewardedTestID;
            }

            proxy = new RewardedUnitProxy(owner, this, adUnitId, this.mAdRequestBuilder, retryDelay, loadListener);
            this.mRewardedAds.add(proxy);
            if (this.mInitialized) {
                proxy.createUnit();
            }
        }

        return proxy;
    }

    /**
     * Hands the current builder to every unit that exists after consent changes; before init there
     * are no units to update.
     */
    private void rebuildAdRequests() {
        if (this.mInitialized) {
            for (BannerUnitProxy proxy : mAdUnits) {
                if (proxy.isCreated()) {
                    proxy.getUnit().buildNewRequest(this.mAdRequestBuilder);
                }
            }

            for (InterstitialUnitProxy proxy : mInterstitials) {
                if (proxy.isCreated()) {
                    proxy.getUnit().buildNewRequest(this.mAdRequestBuilder);
                }
            }

            for (RewardedUnitProxy proxy : mRewardedAds) {
                if (proxy.isCreated()) {
                    proxy.getUnit().buildNewRequest(this.mAdRequestBuilder);
                }
            }
        }
    }

    /**
     * blockUnit is passed unchanged to the unit's deactivate.
     */
    public void deactivateUnit(BannerUnitProxy unitProxy, boolean blockUnit) {
        if (this.mAdsEnabled) {
            if (this.mInitialized && unitProxy != null && unitProxy.isCreated()) {
                unitProxy.getUnit().deactivate(blockUnit);
            }
        }
    }

    /**
     * Destroys only the created banner units; the proxies stay registered. Clearing the init and
     * consent flags lets a later initialize start over, and mDestroyed stops queued timer ticks
     * from refreshing.
     */
    public void destroy() {
        AdDebugInfo.printDebugInfo(AdDebugInfo.InfoType.Debug, "Destroying AdManager.");
        this.mDestroyed = true;
        if (mInitialized) {
            for (BannerUnitProxy proxy : mAdUnits) {
                if (proxy.isCreated()) {
                    proxy.getUnit().destroy();
                }
            }
        }
        mMainThreadHandler = null;

        mAdRequestBuilder = null;
        mInitStarted = false;
        mConsentStatusChecked = false;
        mFailedToCheckConsent = false;
        mInitialized = false;
    }

    /**
     * Deactivates any active banner with blocking, then destroys every created unit but keeps the
     * proxies, so enableAds can rebuild the units through initializeAdProxies.
     */
    public void disableAds() {
        if (this.mAdsEnabled) {
            this.mAdsEnabled = false;

            if (this.mInitialized) {
                for (BannerUnitProxy proxy : mAdUnits) {
                    if (proxy.isCreated()) {
                        if (proxy.getUnit().isActive()) {
                            proxy.getUnit().deactivate(true);
                        }
                        proxy.destroyUnit();
                    }
                }

                for (InterstitialUnitProxy proxy : mInterstitials) {
                    if (proxy.isCreated()) {
                        proxy.destroyUnit();
                    }
                }

                for (RewardedUnitProxy proxy : mRewardedAds) {
                    if (proxy.isCreated()) {
                        proxy.destroyUnit();
                    }
                }
            }
        }
    }

    /**
     * Acts only on a change from disabled to enabled; units are built only if the SDK is already
     * initialized.
     */
    public void enableAds() {
        if (!this.mAdsEnabled) {
            this.mAdsEnabled = true;
            initializeAdProxies();
        }
    }

    public void enableAds(boolean enable) {
        if (enable) {
            enableAds();
        }
        else {
            disableAds();
        }
    }

    public void initialize(Activity activity, String adMobAppId, String adMobPublisherId, boolean adsEnabled, boolean appHasPurchasedOption) {
        initialize(activity, adMobAppId, adMobPublisherId, adsEnabled, appHasPurchasedOption, null, false);
    }

    /**
     * Ignored once initialized or while an init is in progress. Stores the settings, clears
     * mDestroyed and starts the consent check, and SDK init follows later in lateInit. The
     * main-thread handler created here must exist before resume will start the timer.
     */
    public void initialize(Activity activity, String adMobAppId, String adMobPublisherId, boolean adsEnabled,
            boolean appHasPurchasedOption, AdRequestBuilder.TestSettings testSettings, boolean showDebugInfo) {
        if (!mInitialized && !mInitStarted) {
            mInitStarted = true;
            this.mActivity = activity;
            mMainThreadHandler = new Handler(Looper.getMainLooper());
            this.mAdMobAppId = adMobAppId;
            this.mAdMobPublisherId = adMobPublisherId;
            mDestroyed = false;
            this.mAdsEnabled = adsEnabled;
            this.mAppHasPurchasedOption = appHasPurchasedOption;
            this.mTestSettings = testSettings;

            ConsentManager consentManager = ConsentManager.getInstance(activity);
            AdDebugInfo.setShowInfo(showDebugInfo);
            // In test mode, registers the test device ids with the SDK and puts the consent
            // manager into debug mode before the consent check runs.
            if (this.mTestSettings != null) {
                this.mTestSettings.activateTestConfiguration();
                consentManager.setAsDebug(activity, this.mTestSettings);
            }

            checkAdConsent(activity);
        }
    }

    public boolean isAdsEnabled() {
        return this.mAdsEnabled;
    }

    public boolean isInitialized() {
        return this.mInitialized;
    }

    public boolean isPrivacyOptionsRequired() {
        ConsentManager consentManager = ConsentManager.getInstance(mActivity);
        return consentManager.isPrivacyOptionsRequired();
    }

    /**
     * Returns 5 when no count has been saved yet.
     */
    private int loadConsentCounter() {
        SharedPreferences pref = this.mActivity.getSharedPreferences(CONSENT_COUNTER_FILE, Context.MODE_PRIVATE);
        return pref.getInt("reaskConsentCount", 5);
    }

    private boolean needsConsent() {
        return this.mNeedsConsent;
    }

    /**
     * True only in the state a failed consent check leaves during an unfinished init, which is the
     * case recheckConsent retries.
     */
    public boolean needsToCheckConsent() {
        return mInitStarted && !mInitialized && !mConsentStatusChecked && mFailedToCheckConsent;
    }

    /**
     * Consent is required but not granted.
     */
    public boolean needsToCollectConsent() {
        return this.mNeedsConsent && !this.mHasConsent;
    }

    /**
     * Does nothing, and never calls listener, when consent is not needed. On success it updates
     * the consent state and retries lateInit, which can succeed only if the initial consent check
     * already succeeded. The listener gets true when consent was granted or is no longer needed.
     */
    public void openGatherConsent(Activity activity, ConsentGathererListener listener) {
        if (this.mNeedsConsent) {
            final AdManager2 mgr = this;
            // Ensure UI thread is used
            this.runOnUiThread(new Runnable() {
                public void run() {
                    // Gather consent from user
                    ConsentManager consentManager = ConsentManager.getInstance(activity);
                    consentManager.gatherConsent(activity, new ConsentManager.OnConsentGatheredListener() {
                        @Override
                        public void consentGatherFailed(FormError formError) {
                            AdDebugInfo.printDebugInfo(AdDebugInfo.InfoType.Debug, String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
                            listener.onFailedToUpdateConsent();
                        }

                        @Override
                        public void consentUpdated(boolean needsConsent, boolean havePersonalizedAds) {
                            AdDebugInfo.printDebugInfo(AdDebugInfo.InfoType.Debug, "Consent updated.");
                            mgr.mNeedsConsent = needsConsent;
                            mgr.mHasConsent = havePersonalizedAds;

                            mgr.mAdRequestBuilder = new AdRequestBuilder(false); // We have consent for personalized ads
                            mgr.lateInit();

                            mgr.rebuildAdRequests();
                            listener.onConsentUpdated(mgr.mHasConsent || !mgr.needsToCollectConsent());
                        }
                    });
                }
            });
        }
    }

    public void openPrivacyForm() {
        ConsentManager consentManager = ConsentManager.getInstance(mActivity);
        consentManager.showPrivacyForm(mActivity);
    }

    public void pause() {
        if (this.mInitialized) {
            for (BannerUnitProxy proxy : mAdUnits) {
                if (proxy.isCreated()) {
                    proxy.getUnit().pause();
                }
            }
        }

        try {
            if (mRefreshHandler != null) {
                mRefreshHandler.removeMessages(TIMER_MESSAGE);
            }
        }
        catch (Exception ex) {
            // Ignore
        }

        try {
            if (this.mRefreshThread != null) {
                this.mRefreshThread.stopLooping();
            }
        }
        catch (Exception ex) {
            // Ignore
        }

        mRefreshHandler = null;
        mRefreshThread = null;

        this.mResumed = false;
    }

    public void recheckConsent(Activity activity) {
        if (!mInitialized && mInitStarted && mFailedToCheckConsent) {
            checkAdConsent(activity);
        }
    }

    /**
     * Status checks go through the shared getInstance object, while the activity and preferences
     * come from this one.
     */
    public void refreshConsentStatus(int consentRequestCounter, final ConsentRefreshListener listener) {
        final Activity activity = this.mActivity;

        int counter = loadConsentCounter();

        // The stored countdown drops by one only when consent is neither awaiting a retry nor
        // missing, yet ConsentTools reports that ads cannot be shown.
        if (!getInstance().needsToCheckConsent() && !getInstance().needsToCollectConsent()) {
            if (!ConsentTools.canShowAds(activity)) {
                counter = counter - 1;
            }
        }
        saveConsentCounter(counter);

        if (getInstance().needsToCheckConsent()) {
            getInstance().recheckConsent(activity);
        }
        else {
            // The form is skipped while consent is in place and either ads can show or the
            // countdown is still at or above zero. A stored 0 with ads blocked becomes -1, so the
            // form opens and the count is reset to consentRequestCounter.
            if (!getInstance().needsToCollectConsent() && (ConsentTools.canShowAds(activity) || counter >= 0)) {
                // false tells the listener that no consent form was shown.
                listener.onHaveConsent(false);
            } else {
                saveConsentCounter(consentRequestCounter);

                getInstance().openGatherConsent(activity, new ConsentGathererListener() {
                    @Override
                    public void onConsentUpdated(boolean hasConsentedToAds) {
                        // true marks that the form was shown; hasConsentedToAds is not passed on.
                        listener.onHaveConsent(true);
                    }
                    @Override
                    public void onFailedToUpdateConsent() {
                        listener.onDontHaveConsent();
                    }
                });
            }
        }
    }

    /**
     * Runs on the RefreshThread's looper, called by RefreshHandler. dt is taken even while ads are
     * disabled, so re-enabling does not hand units one long built-up interval. Banners update only
     * while active; interstitial and rewarded units update whenever created.
     */
    private void refresh() {
        if (this.mInitialized) {
            double dt = this.getElapsedTime();

            for (BannerUnitProxy proxy : mAdUnits) {
                if (proxy.isCreated() && proxy.getUnit().isActive()) {
                    if (this.mAdsEnabled) {
                        proxy.getUnit().update(dt);
                    }
                }
            }

            for (InterstitialUnitProxy proxy : mInterstitials) {
                if (proxy.isCreated()) {
                    if (this.mAdsEnabled) {
                        proxy.getUnit().update(dt);
                    }
                }
            }

            for (RewardedUnitProxy proxy : mRewardedAds) {
                if (proxy.isCreated()) {
                    if (this.mAdsEnabled) {
                        proxy.getUnit().update(dt);
                    }
                }
            }
        }
    }

    /**
     * Needs mMainThreadHandler, which initialize sets and destroy clears; a second call without a
     * pause in between is ignored. A helper thread starts the RefreshThread, waits for its
     * handler, schedules the first tick 15 s out, and then posts the resume of active banners to
     * the UI thread.
     */
    public void resume() {
        if (!this.mResumed && mMainThreadHandler != null) {
            this.mResumed = true;

            final AdManager2 instance = this;
            final RefreshThread refreshThread = new RefreshThread(instance);
            mRefreshThread = refreshThread;

            // Timer thread
            new Thread(new Runnable() {
                @Override
                public void run() {
                    refreshThread.start();

                    try {
                        // Polls every 250 ms because mRefreshHandler is assigned inside
                        // RefreshThread.run after its looper is prepared; a stop request also ends
                        // the wait.
                        while (mRefreshHandler == null && !refreshThread.mStopRequested) {
                            Thread.sleep(250);
                        }

                        if (!mDestroyed) {
                            mRefreshHandler.sendEmptyMessageDelayed(TIMER_MESSAGE, TIMER_MESSAGE_INTERVAL);
                        }
                    }
                    catch (Exception ex) {

                    }

                    try {
                        if (!mDestroyed && mInitialized) {
                            instance.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    for (BannerUnitProxy proxy : mAdUnits) {
                                        if (proxy.isCreated() && proxy.getUnit().isActive()) {
                                            proxy.getUnit().resume();
                                        }
                                    }
                                }
                            });
                        }
                    }
                    catch (Exception ex) {

                    }
                }
            }).start();
        }
    }

    /**
     * apply writes to disk in the background, but later reads in the same process already see the
     * new value.
     */
    private void saveConsentCounter(int timesToAsk) {
        SharedPreferences pref = this.mActivity.getSharedPreferences(CONSENT_COUNTER_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = pref.edit();
        prefsEditor.putInt("reaskConsentCount", timesToAsk);
        prefsEditor.apply();
    }

    /**
     * Runs inline when already on the main thread, so callers cannot rely on deferred execution.
     * Otherwise it posts, falling back to a new main-looper handler after destroy has cleared
     * mMainThreadHandler.
     */
    @Override
    public void runOnUiThread(Runnable runnable) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            runnable.run();
        } else {
            Handler uiHandler;
            uiHandler = mMainThreadHandler;
            if (uiHandler == null) {
                // Post to main thread
                uiHandler = new Handler(Looper.getMainLooper());
            }
            uiHandler.post(runnable);
        }
    }

    /**
     * Static and holding a WeakReference, so queued ticks do not keep the manager alive. Each tick
     * refreshes and schedules the next, and the chain ends once the manager is destroyed or
     * collected. An exception still schedules the next tick, so one failing refresh does not stop
     * the timer.
     */
    public static class RefreshHandler extends Handler {
        public WeakReference<AdManager2> mAdManager2;

        public RefreshHandler(AdManager2 adManager2) {
            this.mAdManager2 = new WeakReference<AdManager2>(adManager2);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TIMER_MESSAGE) {
                try {
                    // Drops any other queued tick so at most one stays pending.
                    removeMessages(TIMER_MESSAGE);

                    AdManager2 mgr = this.mAdManager2.get();

                    if (mgr != null) {
                        if (!mgr.mDestroyed) {
                            mgr.refresh();
                            sendEmptyMessageDelayed(TIMER_MESSAGE, TIMER_MESSAGE_INTERVAL);
                        }
                    }
                }
                catch (Exception ex) {
                    sendEmptyMessageDelayed(TIMER_MESSAGE, TIMER_MESSAGE_INTERVAL);
                }
            }
        }
    }

    /**
     * An inner class, because run assigns the enclosing manager's mRefreshHandler.
     */
    public class RefreshThread extends Thread {
        private Looper mMyLooper;
        private AdManager2 mAdManager2;
        /**
         * volatile because the helper thread in resume reads it while polling.
         */
        private volatile boolean mStopRequested = false;

        public RefreshThread(AdManager2 adManager2) {
            this.mAdManager2 = adManager2;
        }

        @Override
        public void run() {
            Looper.prepare();

            // The lock pairs with stopLooping: a stop is either seen here, and the thread exits
            // before looping, or the looper is published first so stopLooping can quit it.
            synchronized (this) {
                if (mStopRequested) {
                    return;
                }

                mMyLooper = Looper.myLooper();

                // Created on this thread after Looper.prepare, so its ticks run here and not on
                // the UI thread.
                mRefreshHandler = new RefreshHandler(mAdManager2);
            }

            Looper.loop();
        }

        /**
         * If run() has not yet published its looper, run() ends without looping. Quitting
         * discards any pending tick.
         */
        public void stopLooping() {
            synchronized (this) {
                mStopRequested = true;
                if (this.mMyLooper != null) {
                    this.mMyLooper.quit();
                }
            }
        }
    }
}
