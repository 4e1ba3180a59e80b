/*
 * Declares an empty class with no fields, constructors or methods.
 */
package se.braravo.android.ads.banner;

public class AdUnitRegular
{
}
