/*
 * Loads a change log from the activity's assets, trying a file named for the default locale's
 * language first and falling back to changelog.xml when that yields null.
 */
package se.braravo.android.version.changelog;

import android.app.Activity;

import java.io.InputStream;
import java.util.Locale;

public class ChangeLogHelper {

    public static ChangeLog loadChangeLog(Activity activity)
    {
        // For a default language code of "sv" this asks for changelog-sv.xml.
        String name = "changelog-" + Locale.getDefault().getLanguage() + ".xml";
        ChangeLog changeLog = loadNamedChangeLog(activity, name);

        if (changeLog==null)
            changeLog = loadNamedChangeLog(activity, "changelog.xml");

        return changeLog;
    }

    public static ChangeLog loadNamedChangeLog(Activity activity, String name) {
        InputStream input = null;
        try {
            // A missing asset leaves input null, and the loader then returns null, which triggers
            // the fallback in loadChangeLog.
            input = activity.getAssets().open(name);
        }
        catch (Exception ex) {
        }
        return ChangeLogLoader.loadChangeLogXMLStream(activity, input);
    }
}
