package se.braravo.android.products;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.Vector;

/**
 * House-ad list of the other products: a list dialog, where a tap opens the product's market link.
 */
public class ProductListViewer
{
	private Activity mActivity;
	private Vector<Product> mProducts;
	private ProductListListener mListener;

	public ProductListViewer(Activity activity, Vector<Product> products, ProductListListener listener)
	{
		mActivity = activity;
		mProducts = products;
		mListener = listener;
	}

	public void prepare()
	{
		mListener.dialogPrepared();
	}

	/**
	 * @return false when there is no product to show.
	 */
	public boolean show()
	{
		if (mProducts.isEmpty())
			return false;

		String[] names = new String[mProducts.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = mProducts.get(i).mName + "\n" + mProducts.get(i).mPromoText;

		new AlertDialog.Builder(mActivity).setItems(names, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				try
				{
					mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mProducts.get(which).getMarketLink())));
				}
				catch (Exception e)
				{
				}
			}
		}).setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				// The About popup shows the list without a listener.
				if (mListener != null)
					mListener.dialogClosed();
			}
		}).show();
		return true;
	}
}
