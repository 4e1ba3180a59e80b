package app.dialogs;

import android.content.DialogInterface;

// Negative button listener for the purchase confirmation dialog
public final class CancelClickListener implements DialogInterface.OnClickListener {
    /** Default constructor */
    public CancelClickListener() {}
    /**
     * Does nothing; AlertDialog dismisses itself when a button is clicked.
     */
    @Override
    public void onClick(DialogInterface arg0, int arg1) {}
}
