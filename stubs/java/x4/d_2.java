// Stand-in for Firebase encoders' ObjectEncoderContext (renamed x4.d_2, add is d).
package x4;

import app.encoding.FieldDescriptor;

import java.io.IOException;

public interface d_2 {
    d_2 d(FieldDescriptor field, Object obj) throws IOException;
}
