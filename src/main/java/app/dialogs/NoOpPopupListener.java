/*
 * Popup listener that ignores both the opened and closed callbacks, for callers that need no
 * result.
 */
package app.dialogs;

import se.braravo.android.utils.popups.PopupDialogListener;

public final class NoOpPopupListener implements PopupDialogListener
{
	
	public void onPopupOpened()
	{
		// noop
	}

	public void onPopupClosed( PopupResult result, int optParam )
	{
		// noop
	}
}
