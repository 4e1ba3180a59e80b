package se.braravo.android.ads.banner;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import se.braravo.android.ads.AdFallbackListener;
import se.braravo.android.ads.AdFallbackView;
import se.braravo.android.ads.AdRequestBuilder;
import se.braravo.android.ads.MainThreadRunner;

/**
 * Banner that switches to an AdFallbackView when the network ad fails, and back again when a
 * network ad loads.
 */
public class AdUnitBanner extends AdUnit implements  AdFallbackListener
{
	private AdFallbackView		mAdFallbackView	= null;
	private boolean				mDisplayingFallbackView = false;
	private double				mElapsedHouseAdTime;

	
	
	public AdUnitBanner(Activity activity, MainThreadRunner runner, String unitId, AdType type, RelativeLayout view, AdRequestBuilder builder)
	{
		super(activity, runner,  unitId,  type, view, builder);
		// Finally build fallback view and add to parent.
		mAdFallbackView = new AdFallbackView(activity, runner, AdUnitBanner.this);
		getParentView().addView(mAdFallbackView);
		// Stays hidden until fallbackAdLoaded() reports content.
		mAdFallbackView.setVisibility(View.GONE);
	}
	
	/**
	 * Fallback ad is loaded. Can now be shown, depending on if AdUnit is active. 
	 */
	@Override
	public void fallbackAdLoaded()
	{
		// Fallback ad was loaded.
		mDisplayingFallbackView = true;
		mElapsedHouseAdTime = 0.0;
		
		// We want to display the info layout with our backup "infomercials".
		getMainThreadRunner().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				mAdFallbackView.setVisibility(View.VISIBLE);
			}
		} );
	}
	
	@Override
	public void onAdLoadFailed()
	{
		// We want to display fallback view if there is one.
		try
		{
			// Exceptions from loading the next fallback banner are swallowed, so this failure path
			// does not throw.
			if(mAdFallbackView != null)
			{
				mAdFallbackView.loadNextBanner();
			}
		}
		catch(Exception e)
		{}
	}
	
	@Override
	public void onAdLoadSuccessful()
	{
		mDisplayingFallbackView = false;
		mAdFallbackView.setVisibility(View.GONE);
	}

	@Override
	public void update(double deltaTime)
	{
		if(mDisplayingFallbackView)
		{
			mElapsedHouseAdTime += deltaTime;
			// Past 97 accumulated deltaTime units, a new fallback banner is requested on every
			// update until fallbackAdLoaded() resets the count.
			if(mElapsedHouseAdTime > 97.0)
			{
				mAdFallbackView.loadNextBanner();
			}
		}
	}
}
