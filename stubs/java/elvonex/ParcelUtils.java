// Stand-in for Play services' parcel codec helper (renamed elvonex.ParcelUtils).
package elvonex;

import android.os.IInterface;
import android.os.Parcel;

public class ParcelUtils {
    public static void writeInterface(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
