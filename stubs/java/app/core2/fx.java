// Stand-in for the ads SDK's exception reporter (renamed app.core2.fx).
package app.core2;

import android.content.Context;

public class fx {
    /** forContext */
    public static fx a(Context context) {
        return new fx();
    }

    /** report */
    public void b(Throwable error, String where) {
    }
}
