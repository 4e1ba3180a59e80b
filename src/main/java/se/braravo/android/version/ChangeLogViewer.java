/*
 * Loads a changelog from the app's assets and shows it in a dialog, reporting back through a
 * ChangeLogListener when the user is done. loadChangeLog must run first, because it stores the
 * parsed ChangeLog in mChangeLog, which shouldAutoShow and showChangeLog read. The show methods
 * build the dialog through showDialog. When there is nothing to show, or building the dialog
 * fails, they call onChangeLogClosed straight away instead, so the listener hears back either way.
 */
package se.braravo.android.version;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import se.braravo.android.version.changelog.ChangeLog;
import se.braravo.android.version.changelog.ChangeLogLoader;
import se.braravo.android.version.changelog.ChangeLogRelease;

public class ChangeLogViewer {

    private Activity mActivity;
    private ChangeLogListener mCallbackInterface;
    private ChangeLog mChangeLog;

    public ChangeLogViewer(Activity activity, ChangeLogListener callbackInterface) {
        this.mActivity = activity;
        this.mCallbackInterface = callbackInterface;
    }

    /**
     * Builds the dialog from the changelog_layout resource and titles it with the app name. Any
     * exception while building or showing it is caught and treated as a close, so the listener
     * still gets onChangeLogClosed.
     */
    private static void showDialog(final Activity mActivity, final ChangeLogListener callbackInterface, ChangeLog changeLog, int theme) {
        try {
            LayoutInflater inflater = (LayoutInflater)mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            final Dialog dialog = new Dialog(mActivity, theme);
            dialog.setContentView(R.layout.changelog_layout);

            TextView titleText = (TextView)dialog.findViewById(R.id.changeLog_Title);
            titleText.setText(mActivity.getString(R.string.app_name));

            ViewGroup changelogPanel = (LinearLayout)dialog.findViewById(R.id.changeLog_Panel);
            // Only the first four releases are listed, in list order; with six releases, indices 0
            // to 3 appear. Each release gets a header line of the form "<version label> name
            // (date)", followed by one inflated row per change.
            for (int i = 0; i < changeLog.items.size() && i < 4; i++) {
                ChangeLogRelease release = changeLog.items.get(i);

                TextView itemText = new TextView(mActivity);
                itemText.setText(mActivity.getString(R.string.version_version) + " " + release.versionName + " (" + release.versionDate + ")");
                itemText.setPadding(0, 15, 0, 0);
                changelogPanel.addView(itemText);
                for (int j = 0; j < release.changes.size(); j++) {
                    LinearLayout releasePanel = (LinearLayout)inflater.inflate(R.layout.changelog_release_item_layout, null);
                    TextView itemTextL = (TextView)releasePanel.findViewById(R.id.changeLog_releaseItem);
                    itemTextL.setText(release.changes.get(j));
                    changelogPanel.addView(releasePanel);
                }
            }

            Button okButton = (Button)dialog.findViewById(R.id.changeLog_OkButton);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (callbackInterface != null) {
                        callbackInterface.onChangeLogClosed();
                    }
                }
            });

            // Cancelling the dialog is handled like pressing OK, so the listener is notified on
            // either way out.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                    if (callbackInterface != null) {
                        callbackInterface.onChangeLogClosed();
                    }
                }
            });

            dialog.show();
        } catch (Exception ex) {
            if (callbackInterface != null) {
                callbackInterface.onChangeLogClosed();
            }
        }
    }

    public void loadAndShowChangeLog() {
        if (loadChangeLog()) {
            showChangeLog();
        } else {
            mCallbackInterface.onChangeLogClosed();
        }
    }

    public void loadAndShowChangeLog(int theme) {
        if (loadChangeLog()) {
            showChangeLog(theme);
        } else {
            mCallbackInterface.onChangeLogClosed();
        }
    }

    /**
     * Returns true only when ChangeLogLoader produced a ChangeLog, which is kept in mChangeLog for
     * the other methods.
     */
    public boolean loadChangeLog() {
        InputStream inputStream = null;
        // Try to get a specific localized changelog first
        try {
            // With a Swedish default locale this first tries the asset changelog-sv.xml. Any
            // failure, including a missing file, falls through to the unlocalised changelog.xml.
            String language = Locale.getDefault().getLanguage();
            inputStream = mActivity.getAssets().open("changelog-" + language + ".xml");
        } catch (Exception ex) {
            inputStream = null;
        }
        // Fall back on non localized changelog
        if (inputStream == null) {
            try {
                inputStream = mActivity.getAssets().open("changelog.xml");
            } catch (IOException e) {
                inputStream = null;
            }
        }
        // If neither asset opened, inputStream is still null here and is passed to the loader as
        // is.
        mChangeLog = ChangeLogLoader.loadChangeLogXMLStream(mActivity, inputStream);
        return (mChangeLog != null);
    }

    /**
     * Before a successful loadChangeLog this gives false; afterwards the ChangeLog itself decides
     * from the version name.
     */
    public boolean shouldAutoShow(String currentVersionName) {
        if (mChangeLog != null) {
            return mChangeLog.autoShowVersion(currentVersionName);
        }
        return false;
    }

    public void showChangeLog() {
        showChangeLog(R.style.ChangesDialogTheme);
    }

    /**
     * Without a loaded changelog there is no dialog, and the listener is told at once that it
     * closed.
     */
    public void showChangeLog(int theme) {
        if (mChangeLog != null) {
            showDialog(mActivity, mCallbackInterface, mChangeLog, theme);
        } else {
            mCallbackInterface.onChangeLogClosed();
        }
    }
}
