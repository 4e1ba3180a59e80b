// Stand-in for ExoPlayer's Log as shaded in the ads SDK.
package app.core2;

import android.util.Log;

public final class LogUtil {

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
