/*
 * Remote call step that sends an account name and two ints to the client's service under code
 * 18001, reads an Intent from the reply and completes the task source with it. Unlike
 * ClientSetupOperation, it sends no callbacks binder and catches nothing, so any exception from
 * the call propagates out of g.
 */
package elvonex;

import android.content.Intent;
import android.os.Parcel;
import android.os.RemoteException;

public final class ResultIntentOperation implements o3.k_2 {
    public final int sessionType;
    public final int requestType;
    public final String accountName;

    public ResultIntentOperation(String accountName, int sessionType, int requestType) {
        this.accountName = accountName;
        this.sessionType = sessionType;
        this.requestType = requestType;
    }

    @Override
    public final void g(Object o, Object o2) throws RemoteException {
        String accountName = this.accountName;
        int sessionType = this.sessionType;
        int requestType = this.requestType;
        a4.d_2 client = (a4.d_2) o;
        u4.f_2 taskSource = (u4.f_2) o2;
        a4.g_2 service = (a4.g_2) client.w();
        Parcel createRequestParcel = service.createRequestParcel();
        // Parcel reads are positional, so this write order is the request layout.
        createRequestParcel.writeString(accountName);
        createRequestParcel.writeInt(sessionType);
        createRequestParcel.writeInt(requestType);
        Parcel transactForReply = service.transactForReply(18001, createRequestParcel);
        Intent intent = (Intent) ParcelHelper.readParcelable(transactForReply, Intent.CREATOR);
        // transactForReply leaves the reply to its caller, so it is recycled here once the Intent
        // has been read.
        transactForReply.recycle();

        taskSource.b((Object) intent);
    }
}
