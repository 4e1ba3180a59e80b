/*
 * Holds everything needed to build a banner ad unit, so the unit itself can be created later and
 * on demand. createUnit builds an AdUnitBanner only while no unit exists. The AdUnit constructor
 * adds its ad view to the parent and hides the parent. isActive and isCreated both return false
 * while no unit is held.
 */
package se.braravo.android.ads.banner;

import android.app.Activity;
import android.widget.RelativeLayout;

import se.braravo.android.ads.AdRequestBuilder;
import se.braravo.android.ads.MainThreadRunner;

public class BannerUnitProxy
{
	private Activity			mActivity;
	private MainThreadRunner	mMainThreadRunner;
	private String				mAdUnitId;
	private AdUnit.AdType		mAdType;
	private RelativeLayout		mParentView;
	private AdRequestBuilder	mAdRequestBuilder;
	private AdUnit				mAdUnit;
	
	public BannerUnitProxy(Activity activity, MainThreadRunner runner, String adUnitId, AdUnit.AdType adType, RelativeLayout parentView, AdRequestBuilder adRequestBuilder)
	{
		mActivity 			= activity;
		mMainThreadRunner	= runner;
		mAdUnitId			= adUnitId;
		mAdType				= adType;
		mParentView			= parentView;
		mAdRequestBuilder	= adRequestBuilder;
	}
	
	
	public void createUnit()
	{
		// Repeated calls keep the first unit, so its views are added to the parent only once.
		if(mAdUnit == null)
		{
			mAdUnit = new AdUnitBanner(mActivity, mMainThreadRunner, mAdUnitId, mAdType, mParentView, mAdRequestBuilder);
		}
	}

	/**
	 * Only drops the reference, so a later createUnit builds a fresh AdUnitBanner.
	 */
	public void destroyUnit()
	{
		mAdUnit = null;
	}
	
	public AdUnit getUnit()
	{
		return mAdUnit;
	}
	
	public final boolean isActive()
	{
		if(mAdUnit != null)
		{
			return mAdUnit.isActive();
		}
		else return false;
	}
	
	public boolean isCreated() 					{ return mAdUnit != null; }

}
