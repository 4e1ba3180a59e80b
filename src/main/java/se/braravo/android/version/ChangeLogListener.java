package se.braravo.android.version;

/**
 * Called when the change log dialog closes.
 */
public interface ChangeLogListener {
    void onChangeLogClosed();
}
