// Stand-in for Play services' SafeParcelWriter (renamed app.core2.ca).
package app.core2;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class ca {
    /** beginObjectHeader */
    public static int C(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** finishObjectHeader */
    public static void M(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** writeInt */
    public static void t(Parcel parcel, int id, int value) {
        parcel.writeInt(id | 4 << 16);
        parcel.writeInt(value);
    }

    /** writeBundle; a null value writes no field. */
    public static void p(Parcel parcel, int id, Bundle value) {
        if (value != null) {
            int start = C(parcel, id);
            parcel.writeBundle(value);
            M(parcel, start);
        }
    }

    /** writeIBinder; a null value writes no field. */
    public static void s(Parcel parcel, int id, IBinder value) {
        if (value != null) {
            int start = C(parcel, id);
            parcel.writeStrongBinder(value);
            M(parcel, start);
        }
    }

    /** writeString; a null value writes no field. */
    public static void x(Parcel parcel, int id, String value) {
        if (value != null) {
            int start = C(parcel, id);
            parcel.writeString(value);
            M(parcel, start);
        }
    }

    /** writeParcelable; a null value writes no field. */
    public static void w(Parcel parcel, int id, Parcelable value, int flags) {
        if (value != null) {
            int start = C(parcel, id);
            value.writeToParcel(parcel, flags);
            M(parcel, start);
        }
    }
}
