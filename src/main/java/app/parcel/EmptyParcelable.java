/*
 * Parcelable with no state: writeToParcel writes nothing, and CREATOR rebuilds a fresh instance
 * without reading the parcel.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

@Deprecated
public final class EmptyParcelable implements Parcelable {
    public static final Parcelable.Creator<EmptyParcelable> CREATOR = new EmptyParcelCreator();

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
    }
}
