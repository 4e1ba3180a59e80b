// Stand-in for Play Games' IGamesService proxy (renamed a4.g_2).
package a4;

import android.os.IBinder;

public class g_2 extends elvonex.ElvoNexProxy {
    public g_2(IBinder binder) {
        super(binder, "com.google.android.gms.games.internal.IGamesService");
    }
}
