// Stand-in for the User Messaging Platform's ConsentForm (renamed copy v4.ConsentForm): shows nothing and is dismissed without error.
package v4;

import android.app.Activity;

import com.google.android.ump.FormError;

public class ConsentForm {

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }
}
