// Stand-in for Firebase encoders' Encoder (renamed encoding.Encoder).
package encoding;

import java.io.IOException;

public interface Encoder<T, C> {
    void encode(T obj, C ctx) throws IOException;
}
