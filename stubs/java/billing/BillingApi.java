// Stand-in for Play Billing's BillingClient (renamed billing.BillingApi).
package billing;

import android.app.Activity;

import com.android.billingclient.api.BillingResult;

/**
 * Only four calls here; Play Billing's BillingClient has many more.
 */
public interface BillingApi {
    void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener);

    void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener);

    BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    void acknowledgePurchase(AcknowledgeParams params, AcknowledgePurchaseResponseListener listener);
}
