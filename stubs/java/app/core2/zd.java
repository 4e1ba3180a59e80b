// Stand-in for an R8 lambda class of the User Messaging Platform (renamed app.core2.zd): it reports the form as dismissed without error.
package app.core2;

import v4.ConsentForm;

public class zd implements Runnable {
    private final ConsentForm.OnConsentFormDismissedListener mListener;

    public zd(ConsentForm.OnConsentFormDismissedListener listener, int kind) {
        mListener = listener;
    }

    public void run() {
        mListener.onConsentFormDismissed(null);
    }
}
