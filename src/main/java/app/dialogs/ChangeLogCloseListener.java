package app.dialogs;

import se.braravo.android.version.ChangeLogListener;

/**
 * Closing the change log needs no follow-up here.
 */
public final class ChangeLogCloseListener implements ChangeLogListener
{

    /* (non-Javadoc)
     * @see se.braravo.android.version.ChangeLogListener#onChangeLogClosed()
     */
    @Override
    public void onChangeLogClosed()
    {
        // no need to do anything when ChangeLog was closed. 

    }

}
