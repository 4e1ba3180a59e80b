// Stand-in for Google Mobile Ads' internal logger (renamed app.core2.Logger).
package app.core2;

import android.util.Log;

public class Logger {
    public static void warn(String message, Throwable throwable) {
        Log.w("Ads", message, throwable);
    }

    public static void error(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}
