/*
 * Declares the public class ConsentListenerImpl, which has no fields or methods.
 */
package se.braravo.android.ads.consent_deprecated;

public class ConsentListenerImpl
{

}
