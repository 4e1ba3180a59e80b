// Stand-in for Play services' parcel write helper (renamed app.binder.ParcelHelper).
package app.binder;

import android.os.Parcel;
import android.os.Parcelable;

import app.core2.ParcelWriter;

public class ParcelHelper {

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        ParcelWriter.writeParcelable(parcel, value);
    }
}
