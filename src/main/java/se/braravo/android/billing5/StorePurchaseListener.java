/*
 * Purchase results delivered as StoreItemLists, plus failure, user cancellation and pending
 * states.
 */
package se.braravo.android.billing5;

public interface StorePurchaseListener {
    void onPurchaseCompletedAndConsumed(StoreItemList items);
    void onPurchaseCompletedAndActivated(StoreItemList items);
    void onPurchaseCompletedAndSubscribed(StoreItemList items);
    void onPurchaseFailed();
    void onUserCancelledPurchase();
    void onPurchasePending();
}
