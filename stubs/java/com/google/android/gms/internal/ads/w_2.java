// Stand-in for the ads SDK's native ad WebView holder (renamed com.google.android.gms.internal.ads.w_2).
package com.google.android.gms.internal.ads;

import app.core2.Destroyable;

import core.AdSession;
import core.ResultFuture;

public class w_2 {
    /** Lock and state of the WebView */
    public final a_2 j = new a_2();

    /** createSession */
    public AdSession t(String partnerName, boolean nativeAd) {
        return null;
    }

    /** WebView state */
    public static class a_2 {
        public Destroyable webView;

        public ResultFuture getSessionFuture() {
            return null;
        }
    }
}
