// Stand-in for Play Billing's consume timeout (renamed billing.ConsumeFailureTask).
package billing;

import com.android.billingclient.api.BillingResult;

public class ConsumeFailureTask implements Runnable {
    private final ConsumeResponseListener mListener;
    private final ConsumeParams mParams;

    public ConsumeFailureTask(BillingClientImpl client, ConsumeResponseListener listener, ConsumeParams params, int kind) {
        mListener = listener;
        mParams = params;
    }

    public void run() {
        mListener.onConsumeResponse(new BillingResult(-3, "Timeout communicating with service."), mParams.a);
    }
}
