/*
 * Client-side Binder proxy under its own interface descriptor. Both methods write a wrapper, a
 * string, an int and a second wrapper in that order. They differ only in the numeric code, 2 or 3,
 * sent with the Parcel.
 */
package y3;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.dynamic.IObjectWrapper;

import k2.m_2;

/** Binder proxy using the IDynamiteLoaderV2 interface descriptor. */
public final class g_2 extends k4.a_2 {

    public g_2(IBinder binder) {
        super(binder, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
    }

    /**
     * Shares its argument layout with k2 below; only the code passed alongside the Parcel differs.
     */
    public final IObjectWrapper u1(IObjectWrapper wrapper, String name, int value, IObjectWrapper extra) throws RemoteException {
        Parcel data = W();
        k4.c_2.c(data, wrapper);
        data.writeString(name);
        data.writeInt(value);
        k4.c_2.c(data, extra);
        return m_2.b(U(2, data));
    }

    public final IObjectWrapper k2(IObjectWrapper wrapper, String name, int value, IObjectWrapper extra) throws RemoteException {
        Parcel data = W();
        k4.c_2.c(data, wrapper);
        data.writeString(name);
        data.writeInt(value);
        k4.c_2.c(data, extra);
        return m_2.b(U(3, data));
    }
}
