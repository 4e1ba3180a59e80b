/*
 * Holds one catalogue product and serves it as a house-ad banner. Its market link is built at each
 * call from the stored package name.
 */
package se.braravo.android.products;

import android.graphics.Bitmap;

/**
 * One catalogue line of assets/products.txt: store package;name;drawable;promotion text.
 */
class Product implements HouseAdBanner
{
	String mPackage;
	String mName;
	String mPromoText;
	Bitmap mBitmap;

	public Bitmap getBitmap()
	{
		return mBitmap;
	}

	public String getPromoText()
	{
		return mPromoText;
	}

	public String getMarketLink()
	{
		return "market://details?id=" + mPackage;
	}
}
