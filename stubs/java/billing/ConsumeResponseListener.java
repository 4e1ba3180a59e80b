// Stand-in for Play Billing's ConsumeResponseListener (relocated to billing).
package billing;

import com.android.billingclient.api.BillingResult;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
