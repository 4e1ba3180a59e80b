/*
 * Client built on z3.g_2.c whose b() returns the superclass builder after checking that any
 * options set on the client are a z3.a0_2.
 */
package elvonex;

import android.content.Context;

import java.util.Objects;

public final class ElvoNexClient extends n3.c_2 {
    public ElvoNexClient(Context context, z3.a0_2 clientOptions) {
        super(context, z3.g_2.c, clientOptions, n3.c_2.a_2.b);
    }

    @Override
    public final q3.c_2.a_2 b() {
        q3.c_2.a_2 builder = super.b();
        n3.a_2.c_2 clientOptions = this.d;
        if (clientOptions != null) {
            // A wrong options type fails here with ClassCastException; the builder is returned
            // unchanged.
            Objects.requireNonNull((z3.a0_2) clientOptions);
        }
        return builder;
    }
}
