/*
 * Reads IAB TCF consent strings from default shared preferences and decides whether ads may be
 * shown. canShowAds requires consent at vendor position 755 and purpose 1. For purposes 2, 7, 9
 * and 10 it accepts either consent or legitimate interest, each for both the purpose and the
 * vendor. inEAA reads the gdprApplies flag. Missing keys default to empty strings, which make
 * every position check false, so canShowAds returns false.
 */
package se.braravo.android.ads.consent2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ConsentTools
{

    public static boolean canShowAds(Context ctx)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);

        String iabTCF_PurposeConsents = prefs.getString("IABTCF_PurposeConsents", "");
        String iabTCF_VendorsConsents = prefs.getString("IABTCF_VendorConsents", "");
        String iabTCF_VendorsLI = prefs.getString("IABTCF_VendorLegitimateInterests", "");
        String iabTCF_PurposeLI = prefs.getString("IABTCF_PurposeLegitimateInterests", "");

        boolean googleId_ConsentYN = hasAttribute(iabTCF_VendorsConsents, 755);
        boolean googleId_LegIntYN = hasAttribute(iabTCF_VendorsLI, 755);

        int[] positions_a = {1};
        int[] positions_b = {2, 7, 9, 10};
        boolean vendor_can = hasConsentFor(positions_a, iabTCF_PurposeConsents, googleId_ConsentYN);
        boolean vendor_can_if_exception = hasConsentOrLegitimateInterestFor(positions_b,
                iabTCF_PurposeConsents, iabTCF_PurposeLI, googleId_ConsentYN, googleId_LegIntYN);

        return (vendor_can && vendor_can_if_exception);
    }

    /**
     * The index is 1-based, and a string shorter than the index gives false. For example, with
     * "1101", index 2 checks charAt(1), which is '1', so true; index 3 finds '0', so false; index
     * 5 fails the length test. The index must be at least 1, or charAt throws.
     */
    private static boolean hasAttribute(String input, int index)
    {
        return input.length() >= index && input.charAt(index - 1) == '1';
    }

    /**
     * Starts true and ANDs in each purpose, so an empty positions array reduces the result to the
     * vendor flag alone.
     */
    private static boolean hasConsentFor(int[] positions, String iabTCF_PurposeConsents,
                                         boolean iabTCF_VendorConsents)
    {
        boolean hasConsentFor = true;
        for (int i = 0; i < positions.length; i++)
        {
            int purposeId = positions[i];
            hasConsentFor = hasAttribute(iabTCF_PurposeConsents, purposeId) && hasConsentFor;
        }
        return hasConsentFor && iabTCF_VendorConsents;
    }

    /**
     * A purpose passes if both its legitimate-interest bit and vendor legitimate interest hold, or
     * both its consent bit and vendor consent hold. Any failing purpose makes the loop result
     * false. For example, purpose 7 with LI bit '1' and vendor LI true passes even if its consent
     * bit is '0'.
     */
    private static boolean hasConsentOrLegitimateInterestFor(int[] positions,
                                                             String iabTCF_PurposeConsents,
                                                             String iabTCF_PurposeLI,
                                                             boolean iabTCF_VendorConsents,
                                                             boolean iabTCF_VendorLegInt)
    {
        boolean hasConsentOrLegitimateInterestFor = true;
        for (int i = 0; i < positions.length; i++)
        {
            int purposeId = positions[i];

            boolean purposeConsent = hasAttribute(iabTCF_PurposeConsents, purposeId);
            boolean vendorConsent = iabTCF_VendorConsents;

            boolean purposeLI = hasAttribute(iabTCF_PurposeLI, purposeId);
            boolean vendorLI = iabTCF_VendorLegInt;

            hasConsentOrLegitimateInterestFor =
                    ((purposeLI && vendorLI) || (purposeConsent && vendorConsent)) &&
                            hasConsentOrLegitimateInterestFor;
        }
        return hasConsentOrLegitimateInterestFor && iabTCF_VendorConsents;
    }

    /**
     * A missing key defaults to 0, which reads as false; only exactly 1 gives true.
     */
    public static boolean inEAA(Context ctx)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        int iabTCF_gdprApplies = prefs.getInt("IABTCF_gdprApplies", 0);
        return iabTCF_gdprApplies == 1;
    }
}
