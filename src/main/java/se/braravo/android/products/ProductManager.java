package se.braravo.android.products;

import android.app.Activity;

/**
 * House ads for the studio's other products. The repo holds no product catalogue, so there are no
 * banners and the product list is empty.
 */
public class ProductManager
{
	public ProductManager(Activity activity)
	{
	}

	/**
	 * @return null, which makes AdFallbackView show its text fallback.
	 */
	public HouseAdBanner generateRandomBanner()
	{
		return null;
	}

	public ProductListViewer getOtherProductsAd(ProductListListener listener)
	{
		return new ProductListViewer(listener);
	}

	public void showOtherProducts(ProductListListener listener)
	{
		getOtherProductsAd(listener).show();
	}
}
