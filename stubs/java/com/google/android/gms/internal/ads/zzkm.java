// Stand-in for ExoPlayer's ExoTimeoutException as shaded in the ads SDK.
package com.google.android.gms.internal.ads;

public final class zzkm extends RuntimeException {

    public zzkm(int timeoutOperation) {
    }
}
