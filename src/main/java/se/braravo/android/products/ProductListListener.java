/*
 * Callbacks ProductListViewer makes from prepare and on dialog dismissal.
 */
package se.braravo.android.products;

public interface ProductListListener
{
	void dialogPrepared();
	void dialogClosed();
}
