package se.braravo.android.products;

/**
 * House-ad list of the other products. The catalogue is empty, so it prepares at once and has
 * nothing to show.
 */
public class ProductListViewer
{
	private ProductListListener mListener;

	public ProductListViewer(ProductListListener listener)
	{
		mListener = listener;
	}

	public void prepare()
	{
		mListener.dialogPrepared();
	}

	/**
	 * @return false, as there is no product to show.
	 */
	public boolean show()
	{
		return false;
	}
}
