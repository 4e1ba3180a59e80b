package se.braravo.android.ads.banner;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import o2.AdListener;
import o2.AdView;
import o2.AdRequest;
import o2.AdSize;
import o2.LoadAdError;

import se.braravo.android.ads.AdDebugInfo;
import se.braravo.android.ads.AdRequestBuilder;
import se.braravo.android.ads.MainThreadRunner;

/**
 * Wraps one AdView inside a caller-supplied RelativeLayout and shows it only while active.
 * Subclasses react to load success and failure.
 */
public abstract class AdUnit
{
	public enum AdType	{ Banner, LargeBanner, MediumRectangle, FullBanner, Leaderboard, SmartBanner };

	/**
	 * In milliseconds. If activate() runs within 40 s of the last load result and an ad has loaded
	 * before, the current ad is resumed instead of a new one being requested.
	 */
	private static final int 	MIN_RELOAD_TIME = 40 * 1000; 

	private MainThreadRunner	mMainThreadRunner;
	private RelativeLayout		mParentView;
	private boolean				mActive = false;
	
	private AdView				mAdMobView = null;
	private AdRequest			mAdMobRequest = null;
	/**
	 * Time of the last load result, success or failure, from currentTimeMillis. The constructor
	 * back-dates it by MIN_RELOAD_TIME so the first activation is already past the throttle.
	 */
	private long				mPreviousShowTime;
	
	/**
	 * Set once the first ad loads and never cleared. Until then every activation requests a new
	 * ad.
	 */
	private boolean				mFirstAdLoaded = false;

	/**
	 * Constructor
	 * 
	 * @param unitId Unique ID of the ad.
	 * @param type Type of the ad.
	 * @param view The view that should be parent of this ad. Use a FrameLayout or RelativeLayout if you have more views.
	 * @param builder AdRequestBuilder with or without a request built.
	 */
	public AdUnit(Activity activity, MainThreadRunner runner, String unitId, AdType type, RelativeLayout view, AdRequestBuilder builder)
	{
		mMainThreadRunner 	= runner;
		mParentView 		= view;
		mAdMobView	 		= new AdView(activity);
		AdSize size;
		// SmartBanner and any unmatched type fall through to BANNER.
		if (type == AdType.Banner) 				size = AdSize.BANNER;
		else if(type == AdType.LargeBanner) 	size = AdSize.LARGE_BANNER;
		else if(type == AdType.MediumRectangle)	size = AdSize.MEDIUM_RECTANGLE;
		else if(type == AdType.FullBanner)		size = AdSize.FULL_BANNER;
		else if(type == AdType.Leaderboard)		size = AdSize.LEADERBOARD;
		else 									size = AdSize.BANNER;
		mAdMobView.setAdSize(size);
		mAdMobView.setAdUnitId(unitId);
		
		// Add the view, and set its visibility and position. 
		mParentView.addView(mAdMobView);
		mAdMobView.setAdListener(mAdMobListener);
		
	    // Save a request.
		if(builder != null)
		{
			mAdMobRequest = builder.build();
		}
		else
		{
			// With no request, activate() reports a load failure instead of loading.
			AdDebugInfo.printDebugInfo(AdDebugInfo.InfoType.Debug, "AdUnit: Cannot create ad request, have no builder!");
		}

		// Start the load mechanism.
		mPreviousShowTime = System.currentTimeMillis() - MIN_RELOAD_TIME;
		
		// We want to load it, but still keep it hidden until we know that there is an add.
		mParentView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Activate the ad and lets it be shown.
	 * For AdMob-ads, its here they are loaded.
	 */
	public final void activate()
	{
		// Only active / load new ad once per AdUnit.
		mMainThreadRunner.runOnUiThread( new Runnable()
		{
			@Override
			public void run()
			{
				// Repeated calls while active do nothing. The check runs on the UI thread, like
				// the callbacks that change this state.
				if (mActive == false)
				{
					// Show the layout that holds the add.
					mParentView.setVisibility(View.VISIBLE);
					// Example: reactivated 10 s after the last load result with an ad already
					// loaded, it resumes. After 40 s, or before any ad has loaded, it requests a
					// new ad.
					if(System.currentTimeMillis() - mPreviousShowTime < MIN_RELOAD_TIME && mFirstAdLoaded == true)
					{
						if(mAdMobView != null)
						{
							// An add has previously been loaded successfully,
							// so we resume instead of loading a new one.
							mAdMobView.setVisibility(View.GONE);
							mAdMobView.resume();
							// Show the ad when and if it is refreshed.
							mAdMobView.setVisibility(View.VISIBLE);
						}
					}
					else
					{
						// It is time to load a new ad!
						if(mAdMobView != null)
						{
							// Start by hiding ad (to avoid showing previously loaded ad!).
							mAdMobView.setVisibility(View.GONE);
							// As we are active and visible we want to restart the load.
							if(mAdMobRequest != null)
							{
								// Trigger a load.
								AdDebugInfo.printDebugInfo(AdDebugInfo.InfoType.Debug, "Trying to load a banner ad.");
								mAdMobView.loadAd(mAdMobRequest);
							}
							else
							{
								AdDebugInfo.printDebugInfo(AdDebugInfo.InfoType.Debug, "Cannot load banner ad, dont have an AdMobRequest.");

								// Remove the ad
								mPreviousShowTime = System.currentTimeMillis();
								// Treated like a failed load, so the subclass can show its
								// fallback.
								onAdLoadFailed();
							}
						}
					}
					
					mActive = true;
				}
			}
		});
	}
	
	
	/**
	 * Set a new builder that will trigger rebuild of the request for next load.
	 * @param builder
	 */
	public void buildNewRequest(AdRequestBuilder builder)
	{
		// A null builder keeps the previous request.
		if(builder != null)
		{
			AdDebugInfo.printDebugInfo(AdDebugInfo.InfoType.Debug, "AdUnit: building new request.");
			mAdMobRequest = builder.build();
		}
	}

	/**
	 * 
	 * @param hide True if you want to hide the ad.
	 */
	public final void deactivate(final boolean hide)
	{
		// Pauses the view. With hide false the parent stays visible, showing the paused ad.
		mMainThreadRunner.runOnUiThread( new Runnable()
		{
			@Override
			public void run()
			{
				if(mActive)
				{
					if(mAdMobView != null)
					{
						mAdMobView.pause();
					}

					if(hide == true)
					{
						mParentView.setVisibility(View.INVISIBLE);
					}
					
					mActive = false;
				}
			}
		} );
	}

	/**
	 * Not posted to the UI thread, so call it from there. After this, activate() still shows the
	 * parent but loads nothing because the view is null.
	 */
	public final void destroy()
	{
		mParentView.removeAllViews();
		if(mAdMobView != null)
		{
			mAdMobView.destroy();
			mAdMobView = null;
		}
	}

	
	public final MainThreadRunner getMainThreadRunner()
	{
        return mMainThreadRunner;
    }
	
	public final RelativeLayout getParentView()
	{
	    return mParentView;
	}

	/**
	 * Only hides while inactive; an active unit ignores this, so call deactivate() first.
	 */
	public final void hide()
	{
		mMainThreadRunner.runOnUiThread( new Runnable()
		{
			@Override
			public void run()
			{
				if (mActive == false)
				{
					mParentView.setVisibility(View.INVISIBLE);
				}
			}
		} );
	}

	public final boolean isActive()	{ return mActive; }

	abstract public void update(double deltaTime);
	
	/**
	 * Called on the UI thread after a load, and only while active.
	 */
	abstract public void onAdLoadSuccessful();
	/**
	 * Called on a load failure while active, and also directly from activate() when there is no
	 * request.
	 */
	abstract public void onAdLoadFailed();
		
	/**
	 * Add is loaded. Can now be shown, depending on if AdUnit is active.
	 */
	private AdListener mAdMobListener = new AdListener()
	{
		@Override
		public void onAdFailedToLoad(LoadAdError error)
		{
			AdDebugInfo.printDebugInfo(AdDebugInfo.InfoType.Debug, "Banner ad failed to load " + error.toString());

			// Codes other than 0 to 3 log an empty message.
			int errorCode = error.getCode();
			
			String errorMsg = "";
			if 	(errorCode == 0) 	errorMsg = "Internal error";
			else if(errorCode == 1) errorMsg = "Invalid ad request (ad unit id is incorrect)";
			else if(errorCode == 2) errorMsg = "Network connectivity error";
			else if(errorCode == 3) errorMsg = "No fill";
			
			// Load failed, lets try again later (after we get notified).
			AdDebugInfo.printDebugInfo(AdDebugInfo.InfoType.Warning, "Failed to load ad (adMobListener), errorCode = " + errorCode + " message = " + errorMsg);

			// Failures while inactive are only logged; the throttle time and the fallback are left
			// untouched.
			if(mActive == true)
			{
				mPreviousShowTime = System.currentTimeMillis();
				onAdLoadFailed();
				mAdMobView.setVisibility(View.GONE);
			}
		}

		@Override
		public void onAdLoaded()
		{
			AdDebugInfo.printDebugInfo(AdDebugInfo.InfoType.Debug, "Loaded banner ad ");

			// Load succeeded
			mPreviousShowTime = System.currentTimeMillis();

			// This most probably happen on a separate thread, so we have to change to main/UI-thread.
			mMainThreadRunner.runOnUiThread( new Runnable()
			{
				@Override
				public void run()
				{
					// It loaded, so remember this.
					mFirstAdLoaded = true;
					// Show the ad
					if(mActive == true)
					{
						// Runs before the view is shown, so the subclass can hide its fallback
						// first.
						onAdLoadSuccessful();
						mAdMobView.setVisibility(View.VISIBLE);
						mAdMobView.bringToFront();
						mParentView.invalidate();
					}
				}
			} );
		}

		@Override
		public void onAdImpression()
		{
			AdDebugInfo.printDebugInfo(AdDebugInfo.InfoType.Debug, "Banner ad impression");
		}
		
		@Override
		public void onAdOpened()		{ }

		@Override
		public void onAdClicked()
		{
			AdDebugInfo.printDebugInfo(AdDebugInfo.InfoType.Debug, "Banner ad clicked");
		}
		
		@Override
		public void onAdClosed()
		{
			AdDebugInfo.printDebugInfo(AdDebugInfo.InfoType.Debug, "Banner ad closed");
		}
	};
	
	
	/**
	 * Runs on the caller's thread, unlike activate() and deactivate(). Does nothing while
	 * inactive.
	 */
	public final void pause()
	{
		if (mActive)
		{
			if (mAdMobView != null)	mAdMobView.pause();
		}
	}

	public final void resume()
	{
		if(mActive)
		{
			if (mAdMobView != null)	mAdMobView.resume();
		}
	}
}
