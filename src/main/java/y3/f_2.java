/*
 * Client-side Binder proxy that sends calls under a fixed interface descriptor. Each method writes
 * a wrapper, a string and one or more primitive values into a Parcel in a fixed order. It then
 * sends the Parcel with a numeric code and turns the reply into an IObjectWrapper. The argument
 * order and the codes 2, 4, 7 and 8 must match what the receiving side reads.
 */
package y3;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.dynamic.IObjectWrapper;

import k2.m_2;

/** Binder proxy using the IDynamiteLoader interface descriptor. */
public final class f_2 extends k4.a_2 {

    public f_2(IBinder binder) {
        super(binder, "com.google.android.gms.dynamite.IDynamiteLoader");
    }

    /**
     * Failures of the remote call surface as RemoteException.
     */
    public final IObjectWrapper u1(IObjectWrapper wrapper, String name, int value) throws RemoteException {
        Parcel data = W();
        k4.c_2.c(data, wrapper);
        data.writeString(name);
        data.writeInt(value);
        return m_2.b(U(2, data));
    }

    public final IObjectWrapper s2(IObjectWrapper wrapper, String name, int value) throws RemoteException {
        Parcel data = W();
        k4.c_2.c(data, wrapper);
        data.writeString(name);
        data.writeInt(value);
        return m_2.b(U(4, data));
    }

    public final IObjectWrapper y2(IObjectWrapper wrapper, String name, boolean flag, long value) throws RemoteException {
        Parcel data = W();
        k4.c_2.c(data, wrapper);
        data.writeString(name);
        // The boolean goes over as an int, 1 for true and 0 for false, before the long.
        data.writeInt(flag ? 1 : 0);
        data.writeLong(value);
        return m_2.b(U(7, data));
    }

    public final IObjectWrapper k2(IObjectWrapper wrapper, String name, int value, IObjectWrapper extra) throws RemoteException {
        Parcel data = W();
        k4.c_2.c(data, wrapper);
        data.writeString(name);
        data.writeInt(value);
        // The second wrapper is written last, after the int, so its position in the Parcel follows
        // every other argument.
        k4.c_2.c(data, extra);
        return m_2.b(U(8, data));
    }
}
