/*
 * Parcelable result holding an extras Bundle and a binder. They are written as safe-parcel fields
 * 1 and 2 and rebuilt by ConnectResultCreator, which reads the same ids.
 */
package elvonex;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.core2.ca;

public final class ConnectResultParcel extends a4.n_2 {

    public final Bundle extras;
    public final IBinder binder;

    /**
     * Copies the extras and binder out of a ConnectResultSource.
     */
    public ConnectResultParcel(ConnectResultSource source) {
        this(source.getExtras(), source.binder);
    }

    public ConnectResultParcel(Bundle extras, IBinder binder) {
        this.extras = extras;
        this.binder = binder;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = ca.C(dest, 20293);
        ca.p(dest, 1, this.extras);
        ca.s(dest, 2, this.binder);
        // The value ca.C returned is handed back to ca.M, so every field write must stay between
        // these two calls.
        ca.M(dest, start);
    }

    public static final Parcelable.Creator<ConnectResultParcel> CREATOR = new ConnectResultCreator();
}
