/*
 * Store outcomes reported per product: consumed, activated or subscribed purchases with restore or
 * upgrade flags and a success flag, a failed purchase, and reset and finalize calls for
 * subscriptions and non-consumables.
 */
package se.braravo.android.billing5;

public interface StoreListener {
    void productPurchasedAndConsumed(String productID, boolean isRestore, StoreItem purchasedItem, boolean success);
    void productPurchasedAndActivated(String productID, boolean isRestore, StoreItem purchasedItem, boolean success);
    void productSubscribed(String productID, boolean isUpgrade, StoreItem purchasedSubscription, boolean success);
    void productPurchaseFailed();
    void resetSubscriptions();
    void resetPurchasedNonConsumables();
    void finalizeNonConsumableReset();
    void finalizeSubscriptionReset();
}
