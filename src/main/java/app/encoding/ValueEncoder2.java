package app.encoding;

import java.io.IOException;

/**
 * Methods return the encoder, so calls can be chained.
 */
public interface ValueEncoder2 {
    /** Encodes String type. */
    ValueEncoder2 encodeString(String value) throws IOException;

    /** Encodes boolean type. */
    ValueEncoder2 encodeBoolean(boolean value) throws IOException;
}
