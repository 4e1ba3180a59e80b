package elvonex;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConnectResultCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel in) {
        int end = SafeParcelReader.s(in);
        Bundle extras = null;
        IBinder binder = null;
        while (in.dataPosition() < end) {
            int position = in.readInt();
            char fieldId = (char) position;
            switch (fieldId) {
                case '\u0001':
                    extras = SafeParcelReader.b(in, position);
                    break;
                case '\u0002':
                    binder = SafeParcelReader.n(in, position);
                    break;
                default:
                    SafeParcelReader.r(in, position);
                    break;
            }
        }
        SafeParcelReader.k(in, end);
        return new ConnectResultParcel(extras, binder);
    }

    public final Object[] newArray(int size) {
        return new ConnectResultParcel[size];
    }
}
