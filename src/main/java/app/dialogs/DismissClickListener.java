/*
 * OK-button handler for store alert messages; its empty onClick leaves closing to the dialog.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class DismissClickListener  implements DialogInterface.OnClickListener {
    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
