// Stand-in for the ads SDK's per-API-level platform helper (renamed app.ads3.PlatformCompat).
package app.ads3;

import android.content.Context;

public class PlatformCompat {
    public int getMode(Context context) {
        return 0;
    }
}
