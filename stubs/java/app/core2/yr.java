// Stand-in for the ads SDK's interstitial ad loader (renamed app.core2.yr).
package app.core2;

import android.content.Context;

public class yr {
    public yr(Context context, String adUnitId) {
    }

    /** load */
    public void f(v2.j2_2 request, y2.b_2 callback) {
    }
}
