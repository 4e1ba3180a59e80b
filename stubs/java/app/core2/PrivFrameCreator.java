// Stand-in for ExoPlayer's PrivFrame.CREATOR as shaded in the ads SDK.
package app.core2;

import android.os.Parcel;
import android.os.Parcelable;

public final class PrivFrameCreator implements Parcelable.Creator<PrivFrame> {

    @Override
    public PrivFrame createFromParcel(Parcel in) {
        return new PrivFrame(in);
    }

    @Override
    public PrivFrame[] newArray(int size) {
        return new PrivFrame[size];
    }
}
