/*
 * Yes-button handler of the dialog built by StorePopup.confirmPurchase; a click starts the in-app
 * purchase of the stored item for the stored popup.
 */
package app.dialogs;

import android.content.DialogInterface;

import se.braravo.android.billing5.StoreItem;

public final class ConfirmPurchaseListener implements DialogInterface.OnClickListener {
    public final StorePopup popup;
    public final StoreItem item;
    public ConfirmPurchaseListener(final StorePopup popup, final StoreItem item) {
        this.popup = popup;
        this.item = item;
    }
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        StorePopup.startPurchase(popup, item);
    }
}
