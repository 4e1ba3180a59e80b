// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (relocated to billing).
package billing;

import com.android.billingclient.api.BillingResult;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
