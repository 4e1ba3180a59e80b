/*
 * Remote call step that sends an account name, three ints and an auto-sign-in flag to the service
 * bound on the client, together with a callbacks binder built from the client and the task source.
 * g receives the client and a u4.f_2 task source, copies the fields to locals, starts a request
 * parcel from the service and sends it as transaction 5019 through transactVoid. A
 * SecurityException does not escape g.
 */
package elvonex;

import android.os.Parcel;
import android.os.RemoteException;

import java.util.Objects;

public final class ClientSetupOperation implements o3.k_2 {
    public final boolean autoSignIn;
    public final String accountName;
    public final int sessionType;
    public final int requestType;
    public final int flags;

    public ClientSetupOperation(String accountName, int sessionType, int requestType, int flags, boolean autoSignIn) {
        this.accountName = accountName;
        this.sessionType = sessionType;
        this.requestType = requestType;
        this.flags = flags;
        this.autoSignIn = autoSignIn;
    }

    @Override
    public final void g(Object o, Object o2) throws RemoteException {
        String accountName = this.accountName;
        int sessionType = this.sessionType;
        int requestType = this.requestType;
        int flags = this.flags;
        boolean autoSignIn = this.autoSignIn;
        a4.d_2 client = (a4.d_2) o;
        u4.f_2 taskSource = (u4.f_2) o2;
        Objects.requireNonNull(client);
        try {
            a4.g_2 service = (a4.g_2) client.w();
            a4.b_2 callbacks = new a4.b_2(client, taskSource);
            Parcel createRequestParcel = service.createRequestParcel();
            // Parcel fields are positional, so this order is the request layout: the callbacks
            // binder first, then accountName, sessionType, requestType, flags and the flag as 1 or
            // 0. Reordering or inserting a write changes what the receiver reads.
            ParcelHelper.writeStrongBinder(createRequestParcel, callbacks);
            createRequestParcel.writeString(accountName);
            createRequestParcel.writeInt(sessionType);
            createRequestParcel.writeInt(requestType);
            createRequestParcel.writeInt(flags);
            createRequestParcel.writeInt(autoSignIn ? 1 : 0);
            service.transactVoid(5019, createRequestParcel);
        } catch (SecurityException unused) {
            // The exception is not rethrown; the task source is handed to f.a_2.j instead.
            f.a_2.j(taskSource);
        }
    }
}
