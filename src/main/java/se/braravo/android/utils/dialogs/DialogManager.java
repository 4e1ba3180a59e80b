package se.braravo.android.utils.dialogs;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.Vector;

/**
 * Open dialogs in push order; the last element is the top dialog and receives back presses.
 */
public class DialogManager implements DialogController {
	private Activity mActivity = null;
	private Vector<Dialog> mDialogStack = new Vector<Dialog>();
	private ViewGroup mDialogContainer = null;

	public DialogManager(Activity activity, ViewGroup dialogContainer) {
		mActivity = activity;
		mDialogContainer = dialogContainer;
	}

	public void dialogClosed(Dialog dlg) {
		// Called when a dialog's out animation ends; removing a dialog not in the stack changes
		// nothing.
		mDialogStack.remove(dlg);
	}

	/**
	 * Returns a ViewGroup where dialogs are to be added as views on top of each other
	 * @return
	 */
	public ViewGroup getDialogContainer() {
		return mDialogContainer;
	}

	/**
	 * Executes the back key commands from the active dialog, should the activating object wish
	 * @return true if a dialog was active, false otherwise
	 */
	public boolean onBackPressed() {
		if (mDialogStack.size() > 0) {
			Dialog dlg = mDialogStack.lastElement();
			if (!dlg.handleBackPressed())
				dlg.closeView();
			return true;
		}
		else
			return false;
	}

	/**
	 * Pushes a new dialog onto the screen
	 * @param dlg
	 */
	public void pushDialog(final Dialog dlg) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A dialog already in the stack is not pushed twice. The check runs on the UI
				// thread, where closing removes entries too.
				if (!mDialogStack.contains(dlg)) {
					mDialogStack.add(dlg);
					dlg.openView(DialogManager.this);
				}
			}
		});
	}
}
