package se.braravo.android.products;

import android.graphics.Bitmap;

/**
 * One house-ad banner: image, promotion text and the market link it opens.
 */
public interface HouseAdBanner
{
	Bitmap getBitmap();
	String getPromoText();
	String getMarketLink();
}
