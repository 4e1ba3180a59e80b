package app.client;

import android.content.Context;
import android.os.Looper;

/**
 * Client builder for {@link StubOptions}; building a client always throws.
 */
public final class StubClientFactory extends n3.a_2.a_3
{
    /** {@inheritDoc} */
    @Override
    public final n3.a_2.e_2 a(Context context, Looper looper,
            q3.c_2 settings, Object options, n3.d_2.a_2 callbacks,
            n3.d_2.b_2 listener)
    {
        // Options of another type fail here with ClassCastException.
        StubOptions stubOptions = (StubOptions) options;
        // Throwing null raises NullPointerException, so every call fails.
        throw null;
    }
}
