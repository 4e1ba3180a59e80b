/*
 * Runnable that shows a store message in an alert dialog with one neutral OK button;
 * StorePopup.showMessage posts it through runOnUiThread.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import se.braravo.asteroidshooter.R;

public final class AlertMessageRunnable implements Runnable {
    public final StorePopup owner;
    public final String message;

    public AlertMessageRunnable(StorePopup owner, String message) {
        this.owner = owner;
        this.message = message;
    }
    @Override
    public void run() {
        // Open the dialog box
        Context appContext = owner.getActivity().getApplicationContext();
        // The builder takes the activity itself, while the application context above only supplies
        // the button label string.
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
        builder.setMessage(message);
        builder.setNeutralButton(appContext.getString(R.string.popup_store_ok), new DismissClickListener());
        builder.show();
    }
}
