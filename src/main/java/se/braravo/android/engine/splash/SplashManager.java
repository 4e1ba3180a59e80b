/*
 * Holds the current SplashScreen and forwards show and hide requests for it onto the activity's UI
 * thread, where the splash attaches to or detaches from the parent layout. setSplash swaps
 * splashes and force-hides the previous one. When a request cannot be carried out, the listener is
 * told at once with onActionFinished(false, true).
 */
package se.braravo.android.engine.splash;

import android.app.Activity;
import android.widget.RelativeLayout;

public class SplashManager {
	private SplashScreen mCurrentSplash = null;
	private RelativeLayout mSplashParent;
	private Activity mActivity;
	
	public SplashManager(Activity activity, RelativeLayout splashLayoutParent) {
		mActivity = activity;
		mSplashParent = splashLayoutParent;
	}
	
	public void hideSplash2(final SplashListener splashListener) {		
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				// Refused when there is no splash, it is not visible, or hide declines because it
				// is not attached or is already closing.
				if(mCurrentSplash == null || !mCurrentSplash.isVisible() || !mCurrentSplash.hide(splashListener)) {
					if(splashListener != null) {
						splashListener.onActionFinished(false, true);
					}
				}
			}
		});
	}	
	
	public boolean isSplashVisible() {
		if(mCurrentSplash != null) {
			return mCurrentSplash.isVisible();
		}
		
		return false;
	}
	
	public void setSplash(final SplashScreen splash) {
		// The check is repeated inside the runnable because mCurrentSplash can change before the
		// UI thread runs it.
		if(mCurrentSplash != splash) {			
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					if(mCurrentSplash != null && mCurrentSplash != splash) {
						mCurrentSplash.forceHide();
					}
					mCurrentSplash = splash;		
				}
			});			
		}
	}
	
	public void showSplash(final double minInTime, final double minShowTime, final SplashListener splashListener) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				// A splash that is already visible counts as a refusal, so a second show reports
				// forceHidden instead of restarting.
				if(mCurrentSplash == null || mCurrentSplash.isVisible() || !mCurrentSplash.show(minInTime, minShowTime, mSplashParent, splashListener)) {
					if(splashListener != null) {
						splashListener.onActionFinished(false, true);
					}
				}
			}
		});		
	}		
}
