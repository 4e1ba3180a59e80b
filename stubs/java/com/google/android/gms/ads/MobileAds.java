// Stand-in for Google Mobile Ads' MobileAds: initialisation reports its one adapter ready.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        AdapterStatus ready = new AdapterStatus() {
            public String getDescription() {
                return "Ready";
            }

            public AdapterStatus.State getInitializationState() {
                return AdapterStatus.State.READY;
            }
        };
        listener.onInitializationComplete(() -> Collections.singletonMap("com.google.android.gms.ads.MobileAds", ready));
    }

    /**
     * Ignores the configuration, which the real MobileAds keeps for later requests.
     */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
