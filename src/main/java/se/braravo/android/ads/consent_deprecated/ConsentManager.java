/*
 * Declares the public class ConsentManager, which has no fields or methods.
 */
package se.braravo.android.ads.consent_deprecated;

public class ConsentManager
{

}
