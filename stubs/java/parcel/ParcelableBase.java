// Stand-in for Play services' AbstractSafeParcelable (renamed parcel.ParcelableBase).
package parcel;

import android.os.Parcelable;

public abstract class ParcelableBase implements Parcelable {
    public int describeContents() {
        return 0;
    }
}
