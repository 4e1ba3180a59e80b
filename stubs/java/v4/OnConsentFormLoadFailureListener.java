// Stand-in for the User Messaging Platform's OnConsentFormLoadFailureListener (renamed copy).
package v4;

import com.google.android.ump.FormError;

public interface OnConsentFormLoadFailureListener {
    void onConsentFormLoadFailure(FormError error);
}
