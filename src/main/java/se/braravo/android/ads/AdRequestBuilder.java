/*
 * Builds Mobile Ads AdRequest objects, optionally flagged for non-personalized ads. Its nested
 * test settings register test device ids with the SDK and supply the test ad unit ids that
 * AdManager2 uses in place of real ones.
 */
package se.braravo.android.ads;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;
import java.util.List;

public class AdRequestBuilder {
    /**
     * When true, build adds extras with "npa" set to "1", the key the Mobile Ads SDK reads as a
     * request for non-personalized ads.
     */
    private boolean mRestrictToNonPersonalizedAds;

    /**
     * Each call returns a new request, so units can build repeatedly from one shared builder.
     */
    public AdRequest build() {
        if (mRestrictToNonPersonalizedAds) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.a(extras);

            return builder.build();
        }
        else {
            AdRequest.Builder builder = new AdRequest.Builder();

            return builder.build();
        }
    }

    public void setRestrictToNonPersonalizedAds(boolean restrictToNonPersonalizedAds) {
        this.mRestrictToNonPersonalizedAds = restrictToNonPersonalizedAds;
    }

    public AdRequestBuilder(boolean restrictToNonPersonalizedAds) {
        this.mRestrictToNonPersonalizedAds = restrictToNonPersonalizedAds;
    }

    public static class TestSettings {
        public List<String> mTestDeviceIds;
        public boolean inEU = false;

        public String bannerTestID = "ca-app-pub-3940256099942544/6300978111";
        public String interstitialTestID = "ca-app-pub-3940256099942544/1033173712";
        public String rewardedTestID = "ca-app-pub-3940256099942544/5224354917";

        /**
         * Replaces the SDK's global request configuration with the test device list (empty when
         * the list is null) and the default personalization state; AdManager2.initialize calls it
         * before the consent check.
         */
        public void activateTestConfiguration() {
            List<String> deviceIds = new ArrayList<String>();
            RequestConfiguration.PublisherPrivacyPersonalizationState state = RequestConfiguration.PublisherPrivacyPersonalizationState.DEFAULT;
            List<String> testDeviceIds = this.mTestDeviceIds;

            deviceIds.clear();
            if (testDeviceIds != null) {
                deviceIds.addAll(testDeviceIds);
            }

            RequestConfiguration configuration = new RequestConfiguration(deviceIds, state);

            MobileAds.setRequestConfiguration(configuration);
        }

        /**
         * Seeds the device list with two fixed ids that callers can add to or replace through the
         * public field.
         */
        public TestSettings(boolean inEU) {
            this.mTestDeviceIds = new ArrayList<String>();
            this.inEU = inEU;

            this.mTestDeviceIds.add("5A56A763C430A8B469432869E304586D");
            this.mTestDeviceIds.add("9DADE9C606DDD03727D247ECED281D43");
        }
    }
}
