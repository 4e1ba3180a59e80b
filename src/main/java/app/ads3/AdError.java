/*
 * Carries an error message and integer code across a Parcel as fields 1 and 2, which ErrorCreator
 * reads back. The constructor replaces a null message with an empty string, so message is never
 * null. fromThrowable takes the code from ErrorMapper and keeps the throwable's own message unless
 * that message is null or empty.
 */
package app.ads3;

import android.os.Parcel;
import android.os.Parcelable;

import adclient.ErrorInfo;
import adcore.ErrorMapper;
import adcore.ParcelWriter;
import adcore.Strings;

import parcel.ParcelableBase;

public final class AdError extends ParcelableBase {
    public static final Parcelable.Creator<AdError> CREATOR = new ErrorCreator();
    public final String message;
    public final int code;

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        String str = this.message;
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, str);
        ParcelWriter.writeInt(parcel, 2, this.code);
        ParcelWriter.finishObject(parcel, start);
    }

    public AdError(String str, int i) {
        if (str == null) {
            str = "";
        }
        this.message = str;
        this.code = i;
    }

    public static AdError fromThrowable(Throwable th) {
        ErrorInfo info = ErrorMapper.toErrorInfo(th);
        return new AdError(Strings.isNullOrEmpty(th.getMessage()) ? info.message : th.getMessage(), info.code);
    }
}
