/*
 * Reads the product catalogue once, in the constructor, into one list that both random banners and
 * the product list dialog draw from. Each line is split on semicolons into package, name, drawable
 * name and promotion text. The drawable is looked up by that name among the app's drawable
 * resources.
 */
package se.braravo.android.products;

import android.app.Activity;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Random;
import java.util.Vector;

/**
 * House ads for the studio's other products, read from the catalogue assets/products.txt.
 */
public class ProductManager
{
	private Activity mActivity;
	private Vector<Product> mProducts = new Vector<Product>();

	public ProductManager(Activity activity)
	{
		mActivity = activity;
		// Any exception ends reading, such as a missing asset or a line with fewer than four
		// fields. Products parsed before it stay in the list.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(activity.getAssets().open("products.txt"), "UTF-8")))
		{
			String line;
			while ((line = reader.readLine()) != null)
			{
				String[] parts = line.split(";");
				Product product = new Product();
				product.mPackage = parts[0];
				product.mName = parts[1];
				product.mBitmap = BitmapFactory.decodeResource(activity.getResources(), activity.getResources().getIdentifier(parts[2], "drawable", activity.getPackageName()));
				product.mPromoText = parts[3];
				mProducts.add(product);
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * @return a random product of the catalogue, or null when it is empty.
	 */
	public HouseAdBanner generateRandomBanner()
	{
		if (mProducts.isEmpty())
			return null;
		// A new Random is made per call. With three products, nextInt(3) gives index 0, 1 or 2.
		return mProducts.get(new Random().nextInt(mProducts.size()));
	}

	public ProductListViewer getOtherProductsAd(ProductListListener listener)
	{
		// The viewer gets this same list object, so it shows exactly the products read by the
		// constructor.
		return new ProductListViewer(mActivity, mProducts, listener);
	}

	public void showOtherProducts(ProductListListener listener)
	{
		getOtherProductsAd(listener).show();
	}
}
