/*
 * Binder stub that handles one incoming call, code 2, carrying a Status and an optional
 * GameRunToken, and completes the owning ConnectCallbacksImpl's callback with either the token or
 * an ApiException built from the status.
 */
package elvonex;

import android.os.Parcel;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public abstract class ConnectCallbacksStub extends InterfaceStub
{
    @Override
    public final boolean dispatch(int code, Parcel data, Parcel reply) {
        // Returning false tells Binder the call was not handled.
        if (code != 2)
            return false;

        Status status = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
        GameRunToken token = (GameRunToken) ParcelHelper.readParcelable(data, GameRunToken.CREATOR);
        ParcelHelper.enforceNoDataAvail(data);

        // The cast requires every instance of this stub to be a ConnectCallbacksImpl, or it throws
        // ClassCastException.
        ConnectCallbacksImpl callbacks = (ConnectCallbacksImpl) this;
        if (token == null) {
            callbacks.callback.a(new ApiException(status));
        } else {
            callbacks.callback.b(token);
        }
        return true;
    }

    public ConnectCallbacksStub() {
        super("com.google.android.gms.games.internal.connect.IElvoNexCallbacks");
    }
}
