// Stand-in for the ads SDK's logger (renamed app.ads3.AdLog).
package app.ads3;

import android.util.Log;

public class AdLog {
    public static void info(String message) {
        Log.i("Ads", message);
    }
}
