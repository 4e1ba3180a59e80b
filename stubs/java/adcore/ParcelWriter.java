// Stand-in for Play services' SafeParcelWriter (renamed adcore.ParcelWriter).
package adcore;

import android.os.Parcel;

import app.core2.ca;

public class ParcelWriter {
    public static int beginObject(Parcel parcel, int id) {
        return ca.C(parcel, id);
    }

    public static void finishObject(Parcel parcel, int start) {
        ca.M(parcel, start);
    }

    public static void writeString(Parcel parcel, int id, String value) {
        ca.x(parcel, id, value);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        ca.t(parcel, id, value);
    }
}
