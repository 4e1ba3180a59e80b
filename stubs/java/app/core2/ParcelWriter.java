// Stand-in for the Play services parcel helper that the SDK fragments call under this name.
package app.core2;

import android.os.Parcel;

public final class ParcelWriter {

    /** Done with a reply parcel: it goes back to the pool. */
    public static void finish(Parcel parcel) {
        parcel.recycle();
    }
}
