/*
 * Each encode method returns an encoder, so calls can be chained field by field.
 */
package app.encoding;

import java.io.IOException;

public interface ObjectEncoder2 {
    ObjectEncoder2 encodeLong(FieldDescriptor field, long value) throws IOException;

    ObjectEncoder2 encodeObject(FieldDescriptor field, Object obj) throws IOException;
}
