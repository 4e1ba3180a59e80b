/*
 * Encodes a message object to an output stream with the object encoder registered for its exact
 * runtime class. Each encode call wraps the stream and all three registries in a fresh writer
 * context, so nested values use the same lookup tables. With no matching object encoder, it throws
 * EncodingException.
 */
package encoding;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

/**
 * Encodes an object into a stream with the encoder registered for its class.
 */
public final class ProtoEncoder {
    public final Map<Class<?>, x4.c_2<?>> objectEncoders;
    public final Map<Class<?>, x4.e_2<?>> valueEncoders;
    public final x4.c_2<Object> fallbackEncoder;

    public final void encode(Object message, OutputStream stream) throws IOException {
        com.google.firebase.encoders.proto.b_2 ctx = new com.google.firebase.encoders.proto.b_2(stream, objectEncoders, valueEncoders, fallbackEncoder);
        // The key is getClass, so a subclass of a registered type does not match, and a null
        // message throws NullPointerException.
        x4.c_2 objectEncoder = objectEncoders.get(message.getClass());
        if (objectEncoder != null) {
            objectEncoder.a(message, ctx);
        } else {
            throw new EncodingException("No encoder for " + message.getClass());
        }
    }

    public ProtoEncoder(Map<Class<?>, x4.c_2<?>> objectEncoders, Map<Class<?>, x4.e_2<?>> valueEncoders, x4.c_2<Object> fallbackEncoder) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }
}
