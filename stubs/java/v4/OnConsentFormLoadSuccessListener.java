// Stand-in for the User Messaging Platform's OnConsentFormLoadSuccessListener (renamed copy).
package v4;

public interface OnConsentFormLoadSuccessListener {
    void onConsentFormLoadSuccess(ConsentForm form);
}
