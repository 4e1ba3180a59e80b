/*
 * Declares the public interface ConsentGathererObserver, which has no methods.
 */
package se.braravo.android.ads.consent_deprecated;

public interface ConsentGathererObserver
{

}
