// Stand-in for the ads SDK's parcelled signal request.
package app.core2;

import android.os.Parcelable;

public interface SignalRequest extends Parcelable {
}
