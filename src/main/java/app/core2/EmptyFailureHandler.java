/*
 * Recovery step that ignores the exception and returns the future from d2_2.l(null); the shared
 * INSTANCE serves every caller.
 */
package app.core2;

import app.futures.ValueFuture;

public final class EmptyFailureHandler implements AsyncTransform
{
    public static final EmptyFailureHandler INSTANCE = new EmptyFailureHandler();

    @Override
    public final ValueFuture recover(Object exception)
    {
        return com.google.android.gms.internal.ads.d2_2.l(null);
    }
}
