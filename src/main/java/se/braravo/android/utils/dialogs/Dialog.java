package se.braravo.android.utils.dialogs;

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
 * Base for a dialog shown inside the activity. A subclass calls setLayoutAndDialog, then a
 * DialogController attaches it. Closing runs through the out animation, and only its end detaches
 * the view and notifies the controller and listener.
 */
public abstract class Dialog {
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
	private DialogListener mListener = null;
	private DialogListener.DialogResult mPopupDialogResult;
	private int mPopupDialogChoice;
	private boolean mFirstOpening = true;
	private DialogController mDialogController = null;

	public Dialog(Activity activity, DialogListener listener) {
		mActivity = activity;
		mListener = listener;
		// Both default animations get their listeners here, so a dialog that never sets its own
		// animations still reports opened and closed.
		mInAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.alpha_in_quick);
		mOutAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.alpha_out_quick);
		mOutAnimation.setAnimationListener(onAlphaOutListener);
		mInAnimation.setAnimationListener(onAlphaInListener);
	}

	/**
	 * Closes the view immediately, with a default DialogResult result
	 */
	public final void closeView() {
		closeView(DialogListener.DialogResult.OK, 0);
	}
	
	/**
	 * Closes the view immediately, with the specified dialog result and optional dialogChoice id
	 * @param result
	 * @param dialogChoice
	 */
	public final void closeView(DialogListener.DialogResult result, int dialogChoice) {
		// Ignored unless the dialog is open, prepared and not already closing, so a back press
		// plus an outside touch still produce one close and one onDialogClosed.
		if (mAttached && mPrepared && !mClosing) {
			mClosing = true;
			// Kept until the out animation ends; only then does the listener receive them.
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
	 * Returns the outer viewGroup layout as a View
	 * @return
	 */
	public final View getView() {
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
	 * Opens the view immediately, attached to the specified controller
	 * @param controller
	 */
	public final void openView(DialogController controller) {
		mDialogController = controller;
		if (!mAttached && mPrepared && mDialogController != null) {

			// Set before the posted runnable runs, so a second openView in between does nothing
			// and isOpen is true before the view is added.
			mAttached = true;

			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						// Reset on every open so a dialog reused after closing can be closed
						// again.
						mClosing = false;

						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
						lp.addRule(RelativeLayout.CENTER_IN_PARENT);

						mDialogController.getDialogContainer().addView(mViewGroup, lp);

						// Set on the full-screen outer layout; onClosePopup decides whether a
						// touch is outside the inner dialog.
						mViewGroup.setOnTouchListener(null);
						if (mCloseOnTouchOutside)
							mViewGroup.setOnTouchListener(onClosePopup);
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
			// The inner view's bounds are what onClosePopup treats as inside the dialog.
			mDialog = (ViewGroup) mViewGroup.findViewById(dialogViewId);			

		} catch (Exception e) {
			// on an inflation error the dialog is not marked as prepared
			mPrepared = false;
			return;
		} 

		// openView and closeView both require this flag.
		mPrepared = true;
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

	/*---------------- Listeners --------------------*/

	// A listener which notifies the dialog controller when the dialog has removed the view
	private Animation.AnimationListener onAlphaOutListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationEnd(Animation animation) {
			// This is the only place the view is removed and mAttached cleared. The controller is
			// dropped so the next openView supplies a fresh one.
			if (mDialogController != null) {
				mDialogController.getDialogContainer().removeView(mViewGroup);  
				mDialogController.dialogClosed(Dialog.this);
			
				mDialogController = null;
			}
			
			mAttached = false;

			// Called after mAttached is cleared, so the listener may reopen this dialog from the
			// callback.
			if (mListener != null) 
				mListener.onDialogClosed(mPopupDialogResult, mPopupDialogChoice);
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
				mListener.onDialogOpened();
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
			// Runs at the start of every in animation, so on each open, not just the first.
			onDialogAttached();
		}
	};

	private View.OnTouchListener onClosePopup = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (mPrepared && mDialog != null) {
				// mDialog's bounds are relative to its parent and the event is relative to the
				// outer layout, so they agree when mDialog is its direct child. If mDialog spans x
				// 100 to 500, a touch at x 50 closes and one at x 300 does not.
				if (event.getX() < mDialog.getLeft() || event.getX() > mDialog.getRight() ||
						event.getY() < mDialog.getTop() || event.getY() > mDialog.getBottom()) {
					closeView(DialogListener.DialogResult.OK, 0);										
				}
			}
			// Always consumed, so touches never reach views underneath the dialog.
			return true;
		}
	};
}
