// Stand-in for Play services' SafeParcelWriter (renamed parcels.ParcelWriter).
package parcels;

import android.os.Parcel;
import android.os.Parcelable;

import app.core2.ca;

public class ParcelWriter {
    public static int beginHeader(Parcel parcel, int id) {
        return ca.C(parcel, id);
    }

    public static void finishHeader(Parcel parcel, int start) {
        ca.M(parcel, start);
    }

    public static void writeString(Parcel parcel, int id, String value) {
        ca.x(parcel, id, value);
    }

    public static void writeLong(Parcel parcel, int id, long value) {
        parcel.writeInt(id | 8 << 16);
        parcel.writeLong(value);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        ca.w(parcel, id, value, flags);
    }
}
