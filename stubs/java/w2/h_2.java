// Stand-in for an R8 lambda class of the User Messaging Platform (renamed w2.h_2): a successful retry of the consent update ends the retry.
package w2;

import com.google.android.ump.ConsentInformation;

import l4.y0_2;

public class h_2 implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    private final y0_2 mConsentInformation;

    public h_2(y0_2 consentInformation, int kind) {
        mConsentInformation = consentInformation;
    }

    public void onConsentInfoUpdateSuccess() {
        mConsentInformation.d(false);
    }
}
