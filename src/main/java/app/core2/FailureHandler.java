/*
 * Failure callback that expects a Completer argument and fails it with the error built by zzil.b
 * from a zzkm(1) and code 1003.
 */
package app.core2;

import com.google.android.gms.internal.ads.zzil;
import com.google.android.gms.internal.ads.zzkm;

public final class FailureHandler implements FailureCallback
{
    public static final FailureHandler INSTANCE = new FailureHandler();

    @Override
    public final void onFailure(Object takeStateBuilder)
    {
        ((Completer) takeStateBuilder).reportError(zzil.b(new zzkm(1), 1003));
    }
}
