/*
 * Supplies popups their container, receives close notices, and gets the result when a popup has no
 * listener of its own.
 */
package se.braravo.android.utils.popups;

import android.view.ViewGroup;

public interface PopupDialogController {
    public void onPopupClosedNoOtherListener(PopupDialogListener.PopupResult result, int dialogChoice);
    public void popupClosed(PopupDialog dlg);
    public ViewGroup getPopupContainer();
}
