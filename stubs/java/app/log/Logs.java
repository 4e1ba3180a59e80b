// Stand-in for the ads SDK's logger.
package app.log;

import android.util.Log;

public class Logs {

    public static void warn(String message) {
        Log.w("Ads", message);
    }
}
