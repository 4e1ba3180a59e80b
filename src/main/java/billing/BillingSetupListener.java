/*
 * Callbacks for when billing setup finishes and when the service disconnects.
 */
package billing;

import com.android.billingclient.api.BillingResult;

public interface BillingSetupListener {

    void onBillingSetupFinished(BillingResult billingResult);
    void onBillingServiceDisconnected();
}
