// Stand-in for Guava's Futures as shaded in the ads SDK.
package com.google.android.gms.internal.ads;

import app.concurrent.ValueFuture;

public final class d2_2 {

    /** immediateFuture */
    public static ValueFuture l(Object value) {
        return null;
    }
}
