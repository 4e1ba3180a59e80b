// Stand-in for the ads SDK's executors holder (renamed j_2).
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class j_2 {
    public static final Executor f = Runnable::run;

    /** Future helpers */
    public static final class a {
        /** The future of a callback-completed operation. */
        public static futures.ValueFuture i(Object resolver) {
            return null;
        }
    }
}
