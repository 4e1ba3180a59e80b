// Stand-in for the User Messaging Platform's consent information request task (renamed l4.c1_2): the update always succeeds.
package l4;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;

import v4.ConsentRequestParameters;

public class c1_2 implements Runnable {
    private final ConsentInformation.OnConsentInfoUpdateSuccessListener mSuccessListener;

    public c1_2(d1_2 requester, Activity activity, ConsentRequestParameters params,
            ConsentInformation.OnConsentInfoUpdateSuccessListener successListener,
            ConsentInformation.OnConsentInfoUpdateFailureListener failureListener) {
        mSuccessListener = successListener;
    }

    public void run() {
        mSuccessListener.onConsentInfoUpdateSuccess();
    }
}
