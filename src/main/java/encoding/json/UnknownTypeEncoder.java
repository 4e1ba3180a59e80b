/*
 * Acts as the last resort in JsonValueWriter and always throws an EncodingException naming the
 * value's class. For anonymous or local classes getCanonicalName returns null, so the message then
 * ends in "null".
 */
package encoding.json;

import com.google.firebase.encoders.EncodingException;

import app.encoding.ObjectEncoder;
import app.encoding.ObjectEncoder2;

public final class UnknownTypeEncoder implements ObjectEncoder {
    public static final UnknownTypeEncoder INSTANCE = new UnknownTypeEncoder();

    @Override
    public final void encode(Object o, Object objectEncoderContext) {
        ObjectEncoder2 enc = (ObjectEncoder2) objectEncoderContext;
        JsonDataEncoder.DateEncoder dateEncoder = JsonDataEncoder.DATE_ENCODER;
        throw new EncodingException("Couldn't find encoder for type " + o.getClass().getCanonicalName());
    }
}
