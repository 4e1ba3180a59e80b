// Stand-in for the ads SDK's parcelled ad request.
package app.core2;

import android.os.Parcelable;

public interface AdRequest extends Parcelable {
}
