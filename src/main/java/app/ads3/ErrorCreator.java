/*
 * Rebuilds an AdError from a Parcel by reading tagged fields until the position returned by
 * SafeParcelReader.s.
 */
package app.ads3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ErrorCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int s = SafeParcelReader.s(parcel);
        String str = null;
        int i = 0;
        while (parcel.dataPosition() < s) {
            int readInt = parcel.readInt();
            // The cast keeps the low 16 bits of the header as the field id. Id 1 is the message
            // and 2 the code, matching AdError.writeToParcel; any other id goes to
            // SafeParcelReader.r.
            char c = (char) readInt;
            if (c != 1) {
                if (c != 2) {
                    SafeParcelReader.r(parcel, readInt);
                } else {
                    i = SafeParcelReader.o(parcel, readInt);
                }
            } else {
                str = SafeParcelReader.f(parcel, readInt);
            }
        }
        SafeParcelReader.k(parcel, s);
        // If a field is absent, message stays null, which AdError turns into an empty string, and
        // code stays 0.
        return new AdError(str, i);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AdError[i];
    }
}
