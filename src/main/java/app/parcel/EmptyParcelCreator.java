/*
 * Parcelable creator that ignores the parcel's contents, returning a fresh EmptyParcelable each
 * time, and sizes arrays for it.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class EmptyParcelCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new EmptyParcelable[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new EmptyParcelable();
    }
}
