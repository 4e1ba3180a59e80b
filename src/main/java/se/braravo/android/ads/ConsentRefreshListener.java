/*
 * Callbacks for a consent check: a boolean result, or none.
 */
package se.braravo.android.ads;

public interface ConsentRefreshListener
{
	public void	onHaveConsent(boolean consent);
	public void onDontHaveConsent();
}
