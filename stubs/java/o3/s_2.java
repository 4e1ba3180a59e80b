// Stand-in for an R8 lambda class of the User Messaging Platform (renamed o3.s_2): it reports the form as dismissed without error.
package o3;

import v4.ConsentForm;

public class s_2 implements Runnable {
    private final ConsentForm.OnConsentFormDismissedListener mListener;

    public s_2(ConsentForm.OnConsentFormDismissedListener listener, int kind) {
        mListener = listener;
    }

    public void run() {
        mListener.onConsentFormDismissed(null);
    }
}
