// Stand-in for an R8 lambda class of the User Messaging Platform (renamed v2.h3_2): it reports the form as dismissed without error.
package v2;

import v4.ConsentForm;

public class h3_2 implements Runnable {
    private final ConsentForm.OnConsentFormDismissedListener mListener;

    public h3_2(ConsentForm.OnConsentFormDismissedListener listener, int kind) {
        mListener = listener;
    }

    public void run() {
        mListener.onConsentFormDismissed(null);
    }
}
