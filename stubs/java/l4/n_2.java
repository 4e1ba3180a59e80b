// Stand-in for the User Messaging Platform's show-on-load listener (renamed l4.n_2).
package l4;

import android.app.Activity;

import v4.ConsentForm;
import v4.OnConsentFormLoadSuccessListener;

public class n_2 implements OnConsentFormLoadSuccessListener {
    private final Activity mActivity;
    private final ConsentForm.OnConsentFormDismissedListener mListener;

    public n_2(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void onConsentFormLoadSuccess(ConsentForm form) {
        form.show(mActivity, mListener);
    }
}
