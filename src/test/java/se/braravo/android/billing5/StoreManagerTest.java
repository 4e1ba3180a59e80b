/*
 * Starts a StoreManager over two in-app coin products and checks that the store lists them in the
 * order given. It then starts a purchase for one product and expects it to end with a
 * user-cancelled callback. One recorder proxy implements both listener interfaces, so a single
 * call list serves as both store listener and purchase listener.
 */
package se.braravo.android.billing5;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import se.braravo.android.test.Calls;

@RunWith(RobolectricTestRunner.class)
public class StoreManagerTest {

	@Test
	public void listsCoinProductsAndPurchaseEndsUnpaid() {
		List<String> calls = new ArrayList<>();
		Object listener = Calls.recorder(calls, StoreListener.class, StorePurchaseListener.class);
		PurchasableProduct[] coins = { new PurchasableProduct("coin5k", PurchasableProduct.INAPP), new PurchasableProduct("coin10k", PurchasableProduct.INAPP) };
		// The two empty arrays leave the other product groups empty, so the two coins are the only
		// items expected in the list.
		StoreManager store = new StoreManager(Robolectric.buildActivity(Activity.class).setup().get(), (StoreListener) listener, coins, new PurchasableProduct[0], new PurchasableProduct[0]);
		store.start();
		assertTrue(store.isStoreAvailable());
		StoreItemList items = store.getAvailableItems();
		assertEquals(2, items.getNumItems());
		assertEquals("coin5k", items.getItem(0).getProductID());
		assertEquals("coin10k", items.getItem(1).getProductID());
		// Drops what start() reported, so the final assertion sees only the purchase's callbacks.
		calls.clear();
		assertTrue(store.initiateInAppPurchase("coin5k", (StorePurchaseListener) listener));
		// The cancel callback is expected only after the main looper has run its queued work.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("onUserCancelledPurchase"), calls);
	}
}
