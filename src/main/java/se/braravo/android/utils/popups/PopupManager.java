package se.braravo.android.utils.popups;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.Vector;

/**
 * Popups in open order; the last element is the top. Covering a popup deactivates it, and closing
 * the top reactivates the one below.
 */
public class PopupManager implements PopupDialogController {
	private Activity mActivity = null;
	private Vector<PopupDialog> mPopupStack = new Vector<PopupDialog>();
	private ViewGroup mPopupContainer = null;

	public PopupManager(Activity activity, ViewGroup popupContainer) {
		mActivity = activity;
		mPopupContainer = popupContainer;
	}

	/**
	 * Returns the number of popups currently active and being handled by this popup manager
	 * @return
	 */
	public int getNumPopups() {
		return mPopupStack.size();
	}

	/**
	 * The ViewGroup that holds the currently active popups
	 */
	public ViewGroup getPopupContainer() {
		return mPopupContainer;
	}

	/**
	 * Obtain the currently visible popup dialog.
	 * @return The topmost PopupDialog being managed.
	 */
	public PopupDialog getTopPopup() {
		if (mPopupStack.size() > 0) {
			return mPopupStack.lastElement();
		}
		else {
			return null;
		}
	}

	/**
	 * Executes the back key commands from the active dialog, should the activating object wish
	 * @return true if a dialog was active, false otherwise
	 */
	public boolean onBackPressed() {
		// Reports true whenever a popup is on the stack, even one already closing.
		if (mPopupStack.size() > 0) {
			PopupDialog dlg = mPopupStack.lastElement();
			if (!dlg.handleBackPressed())
				dlg.closeView();
			return true;
		}
		else
			return false;
	}

	/**
	 * Must be run/triggered by the onPause of the Activity/Fragment
	 * that contains this popup manager.
	 */
	public void onPause() {
		if (mPopupStack.size() > 0) {
			PopupDialog dlg = mPopupStack.lastElement();
			dlg.onPause();

		}
	}

	public void onPopupClosedNoOtherListener(PopupDialogListener.PopupResult result,
			int dialogChoice) {
		
		int count = mPopupStack.size();
	}

	/**
	 * Must be run/triggered by the onResume of the Activity/Fragment
	 * that contains this popup manager.
	 */
	public void onResume() {
		if (mPopupStack.size() > 0) {
			PopupDialog dlg = mPopupStack.lastElement();
			dlg.onResume();
		}
	}

	/**
	 * Pushes a new dialog onto the screen
	 * @param dlg
	 */
	public void openPopup(final PopupDialog dlg, final PopupDialogListener listener) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!mPopupStack.contains(dlg)) {
					// The current top gets onDialogDeactivating before the new popup covers it;
					// popupClosed later calls onDialogActivated on whichever popup is then on top.
					if (mPopupStack.size() > 0) {
						PopupDialog bottomDlg = mPopupStack.lastElement();
						bottomDlg.onDialogDeactivating();
					}

					// Set on every open, so a cached popup reports to the newest listener. A null
					// listener sends the result to onPopupClosedNoOtherListener.
					dlg.setListener(listener);
					mPopupStack.add(dlg);
					dlg.openView(PopupManager.this);
				}
			}
		});
	}

	/**
	 * Removes the specific popup from the manager and reactivates the new topmost popup
	 */
	public void popupClosed(PopupDialog dlg) {

		// Called from the popup's out-animation end, after its view has left the container.
		mPopupStack.remove(dlg);

		if (mPopupStack.size() > 0) {
			PopupDialog topPopup = mPopupStack.lastElement();
			topPopup.onDialogActivated();
		}
	}

	/**
	 * Removes all popups from the manager and all views from the popup container.
	 */
	public void removeAllPopups() {
		// No close animations or callbacks run; only the stack and the container are cleared.
		if (mPopupStack.size() > 0) {
			mPopupStack.clear();
			mPopupContainer.removeAllViews();
		}
	}
}
