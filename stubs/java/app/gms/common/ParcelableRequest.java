// Stand-in for a Play Games SafeParcelable request (renamed app.gms.common.ParcelableRequest).
package app.gms.common;

import android.os.Parcelable;

public interface ParcelableRequest extends Parcelable {
}
