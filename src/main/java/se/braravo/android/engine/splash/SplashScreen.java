/*
 * Base for a splash view that fades in over a parent layout and later fades out. Subclasses get
 * onActivated once it is fully shown and onDeactivating when it starts closing. setup must run
 * first to supply the view and the two animations. show then attaches the view on the UI thread,
 * and hide or forceHide detach it. mAttached, mVisible and mClosing track the phase, and the two
 * animation listeners move between phases and call the SplashListener. Minimum times, given in
 * seconds, are enforced by background threads that sleep and then post back to the UI thread.
 */
package se.braravo.android.engine.splash;

import android.app.Activity;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

public abstract class SplashScreen {
	public Activity mActivity;
	
	private boolean mVisible = false;
	private boolean mAttached = false;
	private boolean mClosing = false;
	private boolean mFirstOpening = true;
	/**
	 * Seconds the splash must stay on screen before hide may start the out animation. Zero or less
	 * disables the wait.
	 */
	private double mMinimumDisplayTime = -0.1;
	private boolean mPrepared = false;
	
	private RelativeLayout mSplashParent = null;
	private SplashListener mSplashListener = null;
	private RelativeLayout mSplashView;
	private Animation mInAnimation;
	private Animation mOutAnimation;
	
	/**
	 * Seconds from show until the open is reported. If the in animation ends sooner, the report
	 * and onActivated are delayed.
	 */
	private double mMinimumDisplayInTime = -0.1;
	/**
	 * Wall-clock milliseconds at show, used for both minimum times.
	 */
	private long mShowStartTime;
	
	public SplashScreen(Activity activity) {
		mActivity = activity;
	}
	
	public abstract void onActivated();
	
	public abstract void onDeactivating();
	
	public final void setup(RelativeLayout splashView, Animation animIn, Animation animOut) {
		mSplashView = splashView;
		mInAnimation = animIn;
		mOutAnimation = animOut;
		// Listeners are set on both animations without a null check, so both must be non-null.
		mInAnimation.setAnimationListener(onAlphaInListener);
		mOutAnimation.setAnimationListener(onAlphaOutListener);		
		mPrepared = true;
	}
	
	/**
	 * Detaches at once without playing the out animation and reports a close (false, false) to the
	 * stored listener. A running out animation is cleared first.
	 */
	public final void forceHide() {		
		if(mAttached) {
			if(mClosing) {
				if(mOutAnimation != null) {
					mSplashView.clearAnimation();
				}
			}
			mSplashParent.removeView(mSplashView);
			if(mSplashListener != null) {
				mSplashListener.onActionFinished(false, false);
			}
			mAttached = false;
			mSplashParent = null;
			mSplashListener = null;
			mVisible = false;
		}
	}	
	
	public final boolean hide(SplashListener splashListener) {
		if(mAttached && !mClosing) {
			mClosing = true;
			if(splashListener != null) {
				// A null argument keeps the listener given at show, so it still receives the
				// close.
				mSplashListener = splashListener;
			}
			// Verify minimum display time.
			if(mMinimumDisplayTime > 0.0) {
				// Example: with a minimum of 2.0 s and 1500 ms shown, showingTime is 1.5, so a
				// separate thread sleeps 0.5 s before the out animation starts.
				double showingTime = (double)(System.currentTimeMillis() - mShowStartTime) * 0.001d;
				if(showingTime < mMinimumDisplayTime) {
					final double restTime = mMinimumDisplayTime - showingTime; 
					new Thread(new Runnable() {										
						public void run() {
							try {
					           Thread.currentThread();
					           Thread.sleep((long)(restTime*1000d));
					           
					        } catch (java.lang.Exception ex) {}
							
							// Views may only be changed on the UI thread, so the delayed work
							// posts back through runOnUiThread.
							mActivity.runOnUiThread(new Runnable() {
								public void run() {
									if(mOutAnimation != null) {
										mSplashView.startAnimation(mOutAnimation);
						            } else {
						            	mSplashParent.removeView(mSplashView);						            	
						            	if(mSplashListener != null) {
						            		mSplashListener.onActionFinished(false, false);
						            	}
						            	mAttached = false;
						            	mSplashParent = null;
						            	mSplashListener = null;
									}
								}
							});
						}
					}).start();
					
					return true;
				}
			}
			// No wait is needed. onAlphaOutListener removes the view and reports the close when
			// the animation ends.
			mSplashView.startAnimation(mOutAnimation);
			return true;
		}
		
		return false;
	}
	
	public final boolean isVisible() {
		return mVisible;
	}

    private Animation.AnimationListener onAlphaInListener = new Animation.AnimationListener() {
		public void onAnimationEnd(Animation animation) {
			// A minimum of zero or less reports the open as soon as the fade-in ends.
			if(mMinimumDisplayInTime <= 0.0) {
    			if(mSplashListener != null) {
    				mSplashListener.onActionFinished(true, false);
    			}
    		} else {
				final double showingTime = (double)(System.currentTimeMillis() - mShowStartTime) * 0.001d;
    			if(showingTime >= mMinimumDisplayInTime) {
    				if(mSplashListener != null) {
	    				mSplashListener.onActionFinished(true, false);
    				}
    			} else {
    				new Thread(new Runnable() {										
						public void run() {
							try {
					           Thread.currentThread();
					           // Sleeps for the rest of the minimum. Example: a minimum of 3.0 s
					           // with 1.2 s already shown sleeps 1800 ms.
					           Thread.sleep((long)((mMinimumDisplayInTime - showingTime)*1000d));					           
					        } catch (java.lang.Exception ex) {}
							
							if(mActivity != null) {
								mActivity.runOnUiThread(new Runnable() {
									public void run() {
										// A hide or forceHide during the wait cancels both the
										// open report and onActivated.
										if(!mAttached || mClosing) {
											return;
										}
										if(mSplashListener != null) {
				    						mSplashListener.onActionFinished(true, false);
				    					}
										
										onActivated();
									}
								});
							}
						}
					}).start();
    					
    				return;
    			}
    		}
			
			onActivated();
		}

		public void onAnimationRepeat(Animation animation) {}

		public void onAnimationStart(Animation animation) {
			// Only the first run of the in animation requests a layout.
			if(mFirstOpening) {
				mSplashView.requestLayout();
				mFirstOpening = false;
			}
		}
    };
    
    private Animation.AnimationListener onAlphaOutListener = new Animation.AnimationListener() {
		public void onAnimationEnd(Animation animation) {
			// Guarded because forceHide may already have removed the view and cleared the parent.
			if(mSplashParent != null) {
				mSplashParent.removeView(mSplashView);
			}
			if(mSplashListener != null) {
				mSplashListener.onActionFinished(false, false);
			}
			mSplashParent = null;
			mSplashListener = null;
			mAttached = false;
			mVisible = false;
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationStart(Animation animation) {
			onDeactivating();
		}
    };
    
    /**
     * Returns false if the splash is already attached or setup has not run. Otherwise it sets the
     * flags at once and defers the view work to the UI thread, so isVisible is true before the
     * view is added.
     */
    private final boolean show(RelativeLayout splashParent, SplashListener splashlistener) {
    	if(!mAttached) {
    		if(mPrepared) {
    			mVisible = true;
    			mAttached = true;
    			mSplashParent = splashParent;
    			mSplashListener = splashlistener;
    			mActivity.runOnUiThread(new Runnable() {
    				public void run() {
						try {
							// Reset here so a splash that was closed before can be opened and
							// closed again.
							mClosing = false;
							
							// Attach the splash screen and show it.
				            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				                    RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
				            params.addRule(RelativeLayout.CENTER_IN_PARENT);
				            mSplashParent.addView(mSplashView, params);				            

				            mSplashView.requestLayout();
				            if(mInAnimation != null) {
					            mSplashView.startAnimation(mInAnimation);
				            } else {
				            	// With no in animation the open is reported right away, without
				            	// waiting for the minimum in time.
				            	if(mSplashListener != null) {
				            		mSplashListener.onActionFinished(true, false);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}						
    				}
    			});
    		
    		} else { // Not prepared! 
    			return false;
    		}
    		
    	} else { // Already attached
    		return false;
    	}
    	
    	return true;
    }
    
    public final boolean show(double minInTime, double minOutTime, RelativeLayout splashParent, SplashListener splashlistener) {
    	// Both times are in seconds. minOutTime becomes the minimum display time that hide checks.
    	mMinimumDisplayTime = minOutTime;
    	mMinimumDisplayInTime = minInTime;
    	mShowStartTime = System.currentTimeMillis();
    	return show(splashParent, splashlistener);
    }
}
