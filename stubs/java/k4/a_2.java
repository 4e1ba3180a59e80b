// Stand-in for Play services' base binder proxy (renamed k4.a_2), on elvonex.ElvoNexProxy.
package k4;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import elvonex.ElvoNexProxy;

public class a_2 extends ElvoNexProxy {

    public a_2(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }

    /** obtainAndWriteInterfaceToken */
    public final Parcel W() {
        return createRequestParcel();
    }

    /** transactAndReadException */
    public final Parcel U(int code, Parcel data) throws RemoteException {
        return transactForReply(code, data);
    }
}
