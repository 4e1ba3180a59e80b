package encoding;

import com.google.firebase.encoders.EncodingException;

/** Fallback encoder which always fails to encode. Provides a nice error message. */
public final class UnknownTypeEncoder implements x4.c_2 {
    public static final UnknownTypeEncoder INSTANCE = new UnknownTypeEncoder();

    @Override
    public final void a(Object obj, Object ctx) {
        // Throws for every object; a null object throws NullPointerException from getClass
        // instead.
        throw new EncodingException(
                "Couldn't find encoder for type " + obj.getClass().getCanonicalName());
    }
}
