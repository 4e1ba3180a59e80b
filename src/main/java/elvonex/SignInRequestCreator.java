package elvonex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInRequestCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel in) {
        int end = SafeParcelReader.s(in);
        int signInType = 0;
        ResultIntentParcel resolutionResult = null;
        while (in.dataPosition() < end) {

            int position = in.readInt();
            char fieldId = (char) position;
            switch (fieldId) {
                case '\u0001':
                    signInType = SafeParcelReader.o(in, position);
                    break;
                case '\u0002':
                    resolutionResult = SafeParcelReader.e(in, position, ResultIntentParcel.CREATOR);
                    break;
                default:
                    SafeParcelReader.r(in, position);
                    break;
            }
        }
        SafeParcelReader.k(in, end);
        return new SignInRequest(signInType, resolutionResult);
    }

    public final Object[] newArray(int size) {
        return new SignInRequest[size];
    }
}
