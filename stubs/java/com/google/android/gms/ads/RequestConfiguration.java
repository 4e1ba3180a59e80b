// Stand-in for Google Mobile Ads' RequestConfiguration.
package com.google.android.gms.ads;

import java.util.List;

/**
 * Only DEFAULT is defined here, whereas the SDK enum also has ENABLED and DISABLED.
 */
public class RequestConfiguration {

    public enum PublisherPrivacyPersonalizationState { DEFAULT }

    public RequestConfiguration(List<String> testDeviceIds, PublisherPrivacyPersonalizationState state) {
    }
}
