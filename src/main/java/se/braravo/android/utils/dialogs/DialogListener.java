package se.braravo.android.utils.dialogs;

/**
 * Gets a dialog's result once its close animation ends, and a notice once its open animation ends.
 */
public interface DialogListener {
	public enum DialogResult { 
		OK,
		Yes,
		No,
		Button1,
		Button2
	}
	
	/**
	 * Called when a dialog closes...if more than one dialog is used, it's good to use the
	 * dialogChoice int to identify what to do next
	 * @param result	The dialog result
	 * @param dialogChoice An optional dialog id
	 */
	public void onDialogClosed(DialogResult result, int dialogChoice);
	
	/**
	 * Called when a dialog has been fully opened 
	 */
	public void onDialogOpened();
}
