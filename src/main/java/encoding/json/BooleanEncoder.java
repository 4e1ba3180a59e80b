/*
 * Writes a Boolean as a bare JSON value through the context's encodeBoolean; JsonDataEncoder
 * registers the shared INSTANCE for Boolean.class by default.
 */
package encoding.json;

import app.encoding.ValueEncoder;
import app.encoding.ValueEncoder2;

import java.io.IOException;

public final class BooleanEncoder implements ValueEncoder {
    public static final BooleanEncoder INSTANCE = new BooleanEncoder();

    @Override
    public final void encode(Object obj, Object objectEncoderContext) throws IOException {
        // Any other type fails this cast with ClassCastException.
        Boolean bool = (Boolean) obj;
        ValueEncoder2 enc = (ValueEncoder2) objectEncoderContext;
        JsonDataEncoder.DateEncoder dateEncoder = JsonDataEncoder.DATE_ENCODER;
        enc.encodeBoolean(bool);
    }
}
