/*
 * Client-side Binder proxy. createRequestParcel starts a request with the interface token, and
 * transactForReply or transactVoid send it as a blocking call and rethrow any exception the remote
 * side wrote. Each send recycles the request parcel, so it must not be used after the call.
 */
package elvonex;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class ElvoNexProxy implements IInterface {

    public final IBinder binder;
    public final String descriptor;

    public ElvoNexProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    /**
     * The token goes first and is what InterfaceStub.onTransact checks with enforceInterface, so
     * arguments must be written after it.
     */
    public final Parcel createRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    // The caller recycles the returned reply; the request parcel is always recycled here
    public final Parcel transactForReply(final int code, final Parcel data) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            this.binder.transact(code, data, parcel, 0);
            // readException rethrows an exception written by the remote side, such as
            // SecurityException, so a failure surfaces here and not when the reply is read.
            parcel.readException();
        } catch (RuntimeException e) {
            parcel.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return parcel;
    }

    public final void transactVoid(final int code, final Parcel data) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            // Flags 0 makes this a two-way call, so the reply exists for readException to inspect
            // even though no data is returned.
            this.binder.transact(code, data, parcel, 0);
            parcel.readException();
        } finally {
            data.recycle();
            parcel.recycle();
        }
    }
}
