package app.core2;

import android.app.Activity;

import app.asteroids.screens.CoinProducts;
import app.inventory.Inventory;

import se.braravo.android.billing5.StoreItem;

/**
 * Turns store purchases into inventory: a consumed coin pack adds its coins, an owned
 * non-consumable is the ad-free purchase. A re-check of owned purchases rebuilds the ad-free flag.
 */
public final class StoreListener implements se.braravo.android.billing5.StoreListener {

    /** Coins per pack, in the order of CoinProducts.couponProductIds. */
    private static final int[] COIN_AMOUNTS = new int[] { 5000, 10000, 20000, 40000 };

    private final Inventory inventory;
    private boolean adFreeOwned;

    public StoreListener(Activity activity, Inventory inventory) {
        this.inventory = inventory;
    }

    @Override
    public void productPurchasedAndConsumed(String productID, boolean isRestore, StoreItem purchasedItem, boolean success) {
        for (int i = 0; i < CoinProducts.couponProductIds.length; i++) {
            if (CoinProducts.couponProductIds[i].equals(productID)) {
                inventory.addCoins(COIN_AMOUNTS[i]);
            }
        }
    }

    @Override
    public void productPurchasedAndActivated(String productID, boolean isRestore, StoreItem purchasedItem, boolean success) {
        adFreeOwned = true;
        inventory.hasPurchasedAdFree = true;
        inventory.save();
    }

    @Override
    public void productSubscribed(String productID, boolean isUpgrade, StoreItem purchasedSubscription, boolean success) {
    }

    @Override
    public void productPurchaseFailed() {
    }

    @Override
    public void resetSubscriptions() {
    }

    @Override
    public void resetPurchasedNonConsumables() {
        adFreeOwned = false;
    }

    @Override
    public void finalizeNonConsumableReset() {
        inventory.hasPurchasedAdFree = adFreeOwned;
        inventory.save();
    }

    @Override
    public void finalizeSubscriptionReset() {
    }
}
