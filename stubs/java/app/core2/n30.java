// Stand-in for an R8 lambda class of the User Messaging Platform (renamed app.core2.n30): it reports the form as dismissed without error.
package app.core2;

import v4.ConsentForm;

public class n30 implements Runnable {
    private final ConsentForm.OnConsentFormDismissedListener mListener;

    public n30(ConsentForm.OnConsentFormDismissedListener listener, int kind) {
        mListener = listener;
    }

    public void run() {
        mListener.onConsentFormDismissed(null);
    }
}
