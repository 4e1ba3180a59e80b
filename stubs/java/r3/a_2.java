// Stand-in for Play services' AbstractSafeParcelable (renamed r3.a_2).
package r3;

import android.os.Parcelable;

public abstract class a_2 implements Parcelable {
    public int describeContents() {
        return 0;
    }
}
