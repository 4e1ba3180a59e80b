package elvonex;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResultIntentCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel in) {
        int end = SafeParcelReader.s(in);
        Intent intent = null;
        while (in.dataPosition() < end) {
            int position = in.readInt();
            char fieldId = (char) position;
            switch (fieldId) {
                case '\u0001':
                    intent = SafeParcelReader.e(in, position, Intent.CREATOR);
                    break;
                default:
                    SafeParcelReader.r(in, position);
                    break;
            }
        }
        SafeParcelReader.k(in, end);
        return new ResultIntentParcel(intent);
    }

    public final Object[] newArray(int size) {
        return new ResultIntentParcel[size];
    }
}
