// Stand-in for Play Billing's consume call (renamed billing.ConsumeTask).
package billing;

import com.android.billingclient.api.b_2;

import java.util.concurrent.Callable;

public class ConsumeTask implements Callable<Void> {
    private final ConsumeParams mParams;
    private final ConsumeResponseListener mListener;

    public ConsumeTask(BillingClientImpl client, ConsumeParams params, ConsumeResponseListener listener) {
        mParams = params;
        mListener = listener;
    }

    /**
     * Always succeeds; Play Billing consumes through the billing service.
     */
    public Void call() {
        mListener.onConsumeResponse(b_2.i, mParams.a);
        return null;
    }
}
