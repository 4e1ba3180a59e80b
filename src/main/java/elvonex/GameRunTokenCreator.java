package elvonex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class GameRunTokenCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel in) {
        int end = SafeParcelReader.s(in);
        String token = null;
        while (in.dataPosition() < end) {
            int position = in.readInt();
            char fieldId = (char) position;
            switch (fieldId) {
                case '\u0001':
                    token = SafeParcelReader.f(in, position);
                    break;
                default:
                    SafeParcelReader.r(in, position);
                    break;
            }
        }
        SafeParcelReader.k(in, end);
        return new GameRunToken(token);
    }

    public final Object[] newArray(int size) {
        return new GameRunToken[size];
    }
}
