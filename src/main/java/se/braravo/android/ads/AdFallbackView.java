/*
 * Shows a house ad banner inside an inflated layout, or a coloured text placeholder when no banner
 * is available. The constructor inflates the layout, hides its three child views, creates the
 * ProductManager and registers the click handler. loadNextBanner then posts to the UI thread
 * through MainThreadRunner, asks ProductManager for a random banner, shows either the banner's
 * image and promo text or the fallback text, and notifies the listener. The mBanner field is
 * shared with the click handler, which opens the banner's market link and falls back to a fixed
 * website.
 */
package se.braravo.android.ads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Random;
import java.util.Vector;

import se.braravo.android.products.HouseAdBanner;
import se.braravo.android.products.ProductManager;

public class AdFallbackView extends LinearLayout {
	private ProductManager mProductManager;
	private AdFallbackListener mListener = null;
	private Activity mActivity = null;
	private MainThreadRunner mMainThreadRunner;
	private TextView mFallbackPromotionText;
	private TextView mFallbackFallbackText;
	private ImageView mFallbackImage;
	private Vector<Integer> mForegroundColors = new Vector<Integer>();
	private Vector<Integer> mBackgroundColors = new Vector<Integer>();
	private HouseAdBanner mBanner = null;

	public AdFallbackView(Activity activity, MainThreadRunner mainThreadRunner, AdFallbackListener listener) {
		// The view is built on the application context, while the activity is kept for the layout
		// inflater and for starting link intents.
		super(activity.getApplicationContext());
		mActivity = activity;
		mMainThreadRunner = mainThreadRunner;
		mListener = listener;
		
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService( Activity.LAYOUT_INFLATER_SERVICE );
	
		// Inflate this data into the layout
		inflater.inflate(R.layout.fallback_layout, this, true);
		
		mFallbackPromotionText = (TextView)findViewById(R.id.adfallback_promotionText);
		mFallbackFallbackText = (TextView)findViewById(R.id.adfallback_fallbackText);
		mFallbackImage = (ImageView)findViewById(R.id.adfallback_image);
		// All three children start hidden until loadNextBanner decides which ones to show.
		mFallbackPromotionText.setVisibility(View.INVISIBLE);
		mFallbackFallbackText.setVisibility(View.INVISIBLE);
		mFallbackImage.setVisibility(View.INVISIBLE);

		// Initiate the product manager
		mProductManager = new ProductManager(activity);

		// The background and foreground lists are paired by index, so they must stay the same
		// size: index 0 gives black on blue, index 1 white on green.
		mBackgroundColors.add(Color.rgb(91, 168, 238)); 	// Blue
		mBackgroundColors.add(Color.rgb(22, 128, 22));		// Green

		mForegroundColors.add(Color.rgb(0, 0, 0));			// Black
		mForegroundColors.add(Color.rgb(255, 255, 255));	// White

		setOnClickListener(mOnClickBannerListener);
	}

	public void loadNextBanner() {
		mMainThreadRunner.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Reassigned on every load, so a later click acts on the newest banner or on null.
				mBanner = mProductManager.generateRandomBanner();

				if (mBanner != null) { // random success
					mFallbackImage.setImageBitmap(mBanner.getBitmap());
					mFallbackPromotionText.setText(mBanner.getPromoText());
					mFallbackPromotionText.setVisibility(View.VISIBLE);
					mFallbackFallbackText.setVisibility(View.INVISIBLE);
					mFallbackImage.setVisibility(View.VISIBLE);
				} else { // random fail
					// With two entries nextInt returns 0 or 1; an empty list would make nextInt
					// throw.
					int random = new Random().nextInt(mBackgroundColors.size());

					mFallbackFallbackText.setBackgroundColor(mBackgroundColors.get(random));
					mFallbackFallbackText.setTextColor(mForegroundColors.get(random));
					mFallbackFallbackText.setText("Brightleaf Studio");

					mFallbackPromotionText.setVisibility(View.INVISIBLE);
					mFallbackFallbackText.setVisibility(View.VISIBLE);
					mFallbackImage.setVisibility(View.INVISIBLE);
				}

				// Notify the listener that the view changed
				mListener.fallbackAdLoaded();
			}
		});
	}

	/**
	 * A field initializer runs before the constructor body, so this listener already exists when
	 * the constructor registers it.
	 */
	private OnClickListener mOnClickBannerListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mBanner != null) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// Any exception here, such as no activity able to open the link, falls through
					// to opening the fixed website.
					intent.setData(Uri.parse(mBanner.getMarketLink()));
					mActivity.startActivity(intent);
				} catch (Exception e1) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.brightleaf.example"));
						mActivity.startActivity(intent);
					} catch (Exception e) {
						// No activity could open the link; ignore
					}
				}
			} else {
				// With no banner loaded, a click opens the fixed website directly.
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.brightleaf.example"));
					mActivity.startActivity(intent);
				} catch (Exception e) {
					// No activity could open the link; ignore
				}
			}
		}
	};
}
