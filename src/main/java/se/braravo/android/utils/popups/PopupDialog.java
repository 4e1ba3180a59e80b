package se.braravo.android.utils.popups;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import se.braravo.android.utils.R;

/**
 * Like Dialog, but its listener is set per open, it can close on any touch, and the controller
 * hears the result when no listener is set.
 */
public abstract class PopupDialog {
	private ViewGroup mViewGroup = null; 
	private ViewGroup mDialog = null;
	private Activity mActivity = null;
	private Animation mInAnimation = null;
	private Animation mOutAnimation = null;
	private Animation mInnerInAnimation = null;
	private Animation mInnerOutAnimation = null;
	private boolean mAttached = false;
	private boolean mPrepared = false;
	private boolean mClosing = false;
	private boolean mCloseOnTouchOutside = true;
	/**
	 * When true, touches inside the popup close it as well.
	 */
	private boolean mCloseOnAnyTouch = false;
	private PopupDialogListener mListener = null;
	private PopupDialogListener.PopupResult mPopupDialogResult;
	private int mPopupDialogChoice;
	private boolean mFirstOpening = true;
	private PopupDialogController mPopupDialogController = null;

	public PopupDialog(Activity activity) {
		mActivity = activity;
		mInAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.alpha_in_quick);
		mOutAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.alpha_out_quick);
		mOutAnimation.setAnimationListener(onAlphaOutListener);
		mInAnimation.setAnimationListener(onAlphaInListener);
	}

	/**
	 * Closes the view immediately, with a default DialogResult result
	 */
	public final void closeView() {
		closeView(PopupDialogListener.PopupResult.OK, 0);
	}
	
	/**
	 * Closes the view immediately, with the specified dialog result and optional dialogChoice id
	 * @param result
	 * @param dialogChoice
	 */
	public final void closeView(PopupDialogListener.PopupResult result, int dialogChoice) {
		if (mAttached && mPrepared && !mClosing) {
			mClosing = true;
			mPopupDialogResult = result;
			mPopupDialogChoice = dialogChoice;
			onDialogDeactivating();
			mViewGroup.startAnimation(mOutAnimation);
			if (mInnerOutAnimation != null)
				mDialog.startAnimation(mInnerOutAnimation);
		}
	}

	/**
	 * Returns the enclosing Activity for this dialog 
	 * @return
	 */
	public final Activity getActivity() {
		return mActivity;
	}

	/**
	 * Returns the dialog viewGroup itself as a ViewGroup
	 * @return
	 */
	public final ViewGroup getDialog() {
		return mDialog;
	}

	/**
	 * Helper function to get view/group, as View.
	 * @return mViewGroup as a View
	 */
	public final View getView() {

		return mViewGroup;
	}

	/**
	 * Helper function to get viewGroup, as ViewGroup.
	 * @return mViewGroup as a ViewGroup
	 */
	public final ViewGroup getViewGroup() {
		return mViewGroup;
	}

	/**
	 * Reprograms how the back button is to be handled by each specific dialog
	 * @return true if the dialog handles the back key itself, in which case the dialog 
	 * is not closed automatically.
	 */
	public boolean handleBackPressed() {
		return false;
	}

	/**
	 * Hides the view immediately.
	 */
	public void hideView() {

		// Only visibility changes; the popup stays attached and isOpen stays true.
		mViewGroup.setVisibility(View.INVISIBLE);
	}

	/**
	 * Returns whether the dialog is currently open
	 * @return
	 */
	public final boolean isOpen() {
		return mAttached;
	}

	/**
	 * Applys custom layouts and any any other specific attachment operations
	 */
	public abstract void onDialogAttached();

	/**
	 * Called when the dialog is about to be displayed or undisplayed
	 */
	public abstract void onDialogActivating();
	public abstract void onDialogDeactivating();

	/**
	 * After the dialog view has been fully activated 
	 */
	public abstract void onDialogActivated();

	/**
	 * This is called when a Popup that is currently visible is paused. 
	 * Generally caused by going to notifications bar or next app.
	 */
	public void onPause() {

	}

	/**
	 * This is called when a Popup that is currently visible is resumed. 
	 * Generally caused by coming back from notification or next apps.
	 */
	public void onResume() {
        //If the popup includes a webview or surfaceview, then call the corresponding
		//onResume here to resume animations.
	}

	/**
	 * Opens the view immediately, attached to the specified controller
	 * @param controller
	 */
	public final void openView(PopupDialogController controller) {
		mPopupDialogController = controller;
		
		// Checked before the UI-thread post, so a repeated call before the runnable runs does
		// nothing.
		if (!mAttached && mPrepared && mPopupDialogController != null) {
			mAttached = true;

			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						// Reset on every open so a cached popup can be closed again after reuse.
						mClosing = false;

						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
						lp.addRule(RelativeLayout.CENTER_IN_PARENT);

						mPopupDialogController.getPopupContainer().addView(mViewGroup, lp);

						mViewGroup.setOnTouchListener(null);
						if (mDialog != null)
							mDialog.setOnTouchListener(null);
						if (mCloseOnTouchOutside)
							mViewGroup.setOnTouchListener(onClosePopup);
						// Any-touch mode also listens on the inner view, so touches inside the
						// popup close it too.
						if (mCloseOnAnyTouch) {
							mViewGroup.setOnTouchListener(onClosePopup);
							mDialog.setOnTouchListener(onClosePopup);
						}
						mViewGroup.requestLayout();
						onDialogActivating();

						mViewGroup.startAnimation(mInAnimation);
						if (mInnerInAnimation != null)
							mDialog.startAnimation(mInnerInAnimation);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * Sets whether the user should close this dialog by touching anywhere (default = false)
	 * @param closeOnAnyTouch
	 */
	public final void setCloseOnTouchAnywhere(boolean closeOnAnyTouch) {
		mCloseOnAnyTouch = closeOnAnyTouch;
	}
	
	/**
	 * Sets whether the user should close this dialog by touching outside it (default = true)
	 * @param closeOnTouchOutside
	 */
	public final void setCloseOnTouchOutside(boolean closeOnTouchOutside) {
		mCloseOnTouchOutside = closeOnTouchOutside;
	}

	/**
	 * Sets the resource Id for this dialogs opening animation
	 * @param resourceId
	 */
	public final void setInAnimation(int resourceId) {
		try {
			// A failed load falls back to the default fade, so mInAnimation is never left null
			// here.
			mInAnimation = AnimationUtils.loadAnimation(mActivity, resourceId);
		} catch (Exception e) {
			mInAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.alpha_in_quick);	
		}
		mInAnimation.setAnimationListener(onAlphaInListener);
	}
	
	/**
	 * Inner animations are optional; if loading fails the field is null and only the outer layout
	 * animates.
	 */
	public final void setInnerInAnimation(int resourceId) {
		try {
			mInnerInAnimation = AnimationUtils.loadAnimation(mActivity, resourceId);	
		} catch (Exception e) {
			mInnerInAnimation = null;
		}
	}
	public final void setInnerOutAnimation(int resourceId) {
		try {
			mInnerOutAnimation = AnimationUtils.loadAnimation(mActivity, resourceId);	
		} catch (Exception e) {
			mInnerOutAnimation = null;
		}
	}

	/**
	 * Initializes the main layout and dialog view
	 * @param layoutResourceId
	 * @param dialogViewId
	 */
	public final void setLayoutAndDialog(int layoutResourceId, int dialogViewId) {
		try {
			LayoutInflater inflater = (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mViewGroup = (ViewGroup) inflater.inflate(layoutResourceId, null);
			mDialog = (ViewGroup) mViewGroup.findViewById(dialogViewId);			

		} catch (Exception e) {
			// inflation errors leave the popup unprepared
			e.printStackTrace();
			mPrepared = false;
			return;
		} 

		// openView and closeView both require this flag.
		mPrepared = true;
	}

	/**
	 * Sets the listener that receives this popup's events
	 */
	public void setListener(PopupDialogListener listener) {
		// PopupManager.openPopup calls this on every open, replacing any earlier listener.
		mListener = listener;
	}

	/**
	 * Sets the resource Id for this dialogs closing animation
	 * @param resourceId
	 */
	public final void setOutAnimation(int resourceId) {
		try {
			mOutAnimation = AnimationUtils.loadAnimation(mActivity, resourceId);	
		} catch (Exception e) {
			mOutAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.alpha_out_quick);	
		}
		mOutAnimation.setAnimationListener(onAlphaOutListener);
	}

	/**
	 * Makes the view visible again
	 */
	public void showView() {
		mViewGroup.setVisibility(View.VISIBLE);
	}

	/*---------------- Listeners --------------------*/

	// A listener which notifies the dialog controller when the dialog has removed the view
	private Animation.AnimationListener onAlphaOutListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationEnd(Animation animation) {
			// The view is removed and the manager updated before the listener runs, so the
			// listener sees the stack without this popup.
			if (mPopupDialogController != null) {
				mPopupDialogController.getPopupContainer().removeView(mViewGroup);  
				mPopupDialogController.popupClosed(PopupDialog.this);
			}

			mAttached = false;

			// The controller hears the result only when no listener is set; both paths drop the
			// controller, so the next openView must pass one.
			if (mListener != null) {
				mListener.onPopupClosed(mPopupDialogResult, mPopupDialogChoice);
				mPopupDialogController = null;
			} else {
				if (mPopupDialogController != null)
					mPopupDialogController.onPopupClosedNoOtherListener(mPopupDialogResult, mPopupDialogChoice);
			}
			mPopupDialogController = null;
		}
		@Override
		public void onAnimationRepeat(Animation animation) {}
		@Override
		public void onAnimationStart(Animation animation) {}
	};

	// A listener which notifies the dialog that the view will be displayed and when it 
	// has been fully activated
	private Animation.AnimationListener onAlphaInListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationEnd(Animation animation) {
			onDialogActivated();

			if (mListener != null)
				mListener.onPopupOpened();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
			// Only before the first opening is an extra layout pass requested.
			if (mFirstOpening) {
				mViewGroup.requestLayout();
				mFirstOpening = false;
			}
			// Runs at the start of every in animation, so on each open.
			onDialogAttached();
		}
	};

	private View.OnTouchListener onClosePopup = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Touches during the close animation are consumed without starting another close.
			if (mPrepared && mDialog != null && !mClosing) {
				// In any-touch mode the bounds test is bypassed; otherwise mDialog's
				// parent-relative bounds are compared with the outer layout's touch coordinates.
				if (event.getX() < mDialog.getLeft() || event.getX() > mDialog.getRight() ||
						event.getY() < mDialog.getTop() || event.getY() > mDialog.getBottom() ||
						mCloseOnAnyTouch) {
					closeView(PopupDialogListener.PopupResult.OK, 0);										
				}
			}
			// Always consumed, so touches never reach views underneath the popup.
			return true;
		}
	};
}
