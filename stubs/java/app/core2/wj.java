// Stand-in for the ads SDK's flag registry (renamed app.core2.wj).
package app.core2;

import android.content.Context;

public class wj {
    public static final Object q9 = new Object();

    /** initialize */
    public static void a(Context context) {
    }
}
