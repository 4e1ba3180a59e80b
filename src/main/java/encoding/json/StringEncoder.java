/*
 * Writes a String as a bare JSON value through the context's encodeString; JsonDataEncoder
 * registers the shared INSTANCE for String.class by default, and any other type fails the cast.
 */
package encoding.json;

import app.encoding.ValueEncoder;
import app.encoding.ValueEncoder2;

import java.io.IOException;

/** Writes out Strings. */
public final class StringEncoder implements ValueEncoder {
    public static final StringEncoder INSTANCE = new StringEncoder();

    @Override
    public final void encode(Object obj, Object objectEncoderContext) throws IOException {
        String str = (String) obj;
        ValueEncoder2 enc = (ValueEncoder2) objectEncoderContext;
        JsonDataEncoder.DateEncoder dateEncoder = JsonDataEncoder.DATE_ENCODER;
        enc.encodeString(str);
    }
}
