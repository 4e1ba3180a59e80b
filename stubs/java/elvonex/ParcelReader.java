// Stand-in for Play services' parcel codec helper (renamed elvonex.ParcelReader).
package elvonex;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelReader {
    public static Object read(Parcel parcel, Parcelable.Creator<?> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
