/*
 * Wraps a remote IBinder under the descriptor that IObjectWrapper.Stub checks.
 */
package app.dynamic;

import android.os.IBinder;

public final class Proxy extends elvonex.ElvoNexProxy implements IObjectWrapper {
    public Proxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
