/*
 * Provides a client-building factory: its one method casts the options to NoOptions and builds a
 * t4.a_2 from the context, looper, settings, t4.a_2.J(settings) and both callbacks.
 */
package app.client;

import android.content.Context;
import android.os.Looper;

/**
 * Builds the API client for {@link NoOptions}.
 */
public final class ClientFactory extends n3.a_2.a_3
{
    /** {@inheritDoc} */
    @Override
    public final n3.a_2.e_2 a(Context context, Looper looper, q3.c_2 settings,
            Object options, n3.d_2.a_2 callbacks,
            n3.d_2.b_2 listener)
    {
        // Any other options type fails here with ClassCastException.
        NoOptions noOptions = (NoOptions) options;
        return new t4.a_2(context, looper, settings, t4.a_2.J(settings), callbacks,
                listener);
    }
}
