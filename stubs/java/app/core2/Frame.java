// Stand-in for ExoPlayer's Id3Frame as shaded in the ads SDK.
package app.core2;

import android.os.Parcelable;

public abstract class Frame implements Parcelable {
    public final String id;

    public Frame(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
