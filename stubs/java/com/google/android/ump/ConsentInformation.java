// Stand-in for the User Messaging Platform's ConsentInformation.
package com.google.android.ump;

public interface ConsentInformation {

    /**
     * Has no UNKNOWN constant, which the real enum includes.
     */
    enum PrivacyOptionsRequirementStatus { NOT_REQUIRED, REQUIRED }

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    int getConsentStatus();

    boolean canRequestAds();

    PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus();
}
