/*
 * Gives dialogs the container they attach to and a callback for closing.
 */
package se.braravo.android.utils.dialogs;

import android.view.ViewGroup;

public interface DialogController {
	public void dialogClosed(Dialog dlg);
	public ViewGroup getDialogContainer();	
}
