/*
 * Connects the changelog dialog to the version check. It loads the changelog and shows it only
 * when the changelog says the current version should auto-show. Otherwise, or once the dialog
 * closes, it reports versionOK to the version callback.
 */
package se.braravo.android.version;

import android.app.Activity;

public class ChangeLogAutoViewer implements ChangeLogListener {

    private Activity mActivity;
    private VersionInterface mVersionCallback;
    private String mCurrentVersionName;

    public ChangeLogAutoViewer(Activity activity, VersionInterface versionCallback, String currentVersionName) {
        this.mActivity = activity;
        this.mVersionCallback = versionCallback;
        this.mCurrentVersionName = currentVersionName;
    }

    @Override
    public void onChangeLogClosed() {
        mVersionCallback.versionOK();
    }

    public void run() {
        ChangeLogViewer logViewer = new ChangeLogViewer(mActivity, this);
        // A failed load and a no-show decision both end in versionOK at once, so the caller is not
        // left waiting.
        if (logViewer.loadChangeLog()) {
            if (logViewer.shouldAutoShow(mCurrentVersionName)) {
                logViewer.showChangeLog();
            } else {
                mVersionCallback.versionOK();
            }
        } else {
            mVersionCallback.versionOK();
        }
    }
}
