// Stand-in for ExoPlayer's ExoPlaybackException as shaded in the ads SDK.
package com.google.android.gms.internal.ads;

public final class zzil extends Exception {

    private zzil(Throwable cause) {
        super(cause);
    }

    /** createForUnexpected(cause, errorCode). */
    public static zzil b(RuntimeException cause, int errorCode) {
        return new zzil(cause);
    }
}
