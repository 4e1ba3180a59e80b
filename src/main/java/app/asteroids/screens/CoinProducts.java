/*
 * Static billing catalogue with no subscription or non-consumable products, four in-app coin
 * products, and a separate array of the same four ids used as coupon ids.
 */
package app.asteroids.screens;

import se.braravo.android.billing5.PurchasableProduct;

public final class CoinProducts {
	public static PurchasableProduct[] subscriptionProducts = new PurchasableProduct[] {};
	public static PurchasableProduct[] nonConsumableProducts = new PurchasableProduct[] {};
	public static PurchasableProduct[] coinProducts = new PurchasableProduct[] {
			new PurchasableProduct("coin5k", "inapp"),
			new PurchasableProduct("coin10k", "inapp"),
			new PurchasableProduct("coin20k", "inapp"),
			new PurchasableProduct("coin40k", "inapp")
	};

	/**
	 * Lists the same ids as coinProducts, but the two arrays are independent, so changing one does
	 * not change the other.
	 */
	public static final String[] couponProductIds = new String[] {
			"coin5k",
			"coin10k",
			"coin20k",
			"coin40k"
	};
}
