/*
 * ElvoNexProxy fixed to the IElvoNexService descriptor, which every request parcel from it carries
 * as its token.
 */
package elvonex;

import android.os.IBinder;

public final class ElvoNexServiceProxy extends ElvoNexProxy {
    public ElvoNexServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.games.internal.connect.IElvoNexService");
    }
}
