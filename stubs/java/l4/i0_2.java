// Stand-in for the User Messaging Platform's main-thread utility (renamed l4.i0_2).
package l4;

import android.os.Handler;
import android.os.Looper;

public class i0_2 {
    public static final Handler a = new Handler(Looper.getMainLooper());

    /** Main-thread check. */
    public static void a() {
    }
}
