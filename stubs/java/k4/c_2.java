// Stand-in for Play services' parcel helper (renamed k4.c_2).
package k4;

import android.os.IInterface;
import android.os.Parcel;

import app.core2.ParcelWriter;

public class c_2 {

    /** writeStrongInterface */
    public static void c(Parcel parcel, IInterface value) {
        ParcelWriter.writeStrongInterface(parcel, value);
    }
}
