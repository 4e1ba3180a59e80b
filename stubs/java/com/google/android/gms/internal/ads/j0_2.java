// Stand-in for ExoPlayer's Assertions as shaded in the ads SDK.
package com.google.android.gms.internal.ads;

public final class j0_2 {

    /** checkStateNotNull. */
    public static Object k(Object reference) {
        if (reference == null) {
            throw new IllegalStateException();
        }
        return reference;
    }
}
