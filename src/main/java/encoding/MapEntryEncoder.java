/*
 * Encodes a Map.Entry by handing its key and then its value to the encoding context, using one
 * shared stateless instance.
 */
package encoding;

import java.io.IOException;
import java.util.Map;

/** Encoder for {@link Map.Entry}s with single instance. */
public final class MapEntryEncoder implements x4.c_2 {
    public static final MapEntryEncoder INSTANCE = new MapEntryEncoder();

    @Override
    public final void a(Object obj, Object ctx) throws IOException {
        // The casts throw ClassCastException if called with any other object or context type.
        Map.Entry entry = (Map.Entry) obj;
        x4.d_2 ctx2 = (x4.d_2) ctx;

        ctx2.d(com.google.firebase.encoders.proto.b_2.g, entry.getKey());
        ctx2.d(com.google.firebase.encoders.proto.b_2.h, entry.getValue());
    }
}
