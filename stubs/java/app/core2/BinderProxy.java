// Stand-in for the SDKs' base binder proxy (a variant of elvonex.ElvoNexProxy whose send throws nothing checked).
package app.core2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import elvonex.ElvoNexProxy;

public class BinderProxy extends ElvoNexProxy {
    public final IBinder remote;

    public BinderProxy(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor);
        this.remote = remote;
    }

    public Parcel obtainParcel() {
        return createRequestParcel();
    }

    public Parcel obtainData() {
        return createRequestParcel();
    }

    public void sendTransaction(int code, Parcel data) {
        try {
            transactVoid(code, data);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }
}
