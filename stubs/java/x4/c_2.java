// Stand-in for Firebase encoders' ObjectEncoder (renamed x4.c_2, encode is a).
package x4;

import java.io.IOException;

public interface c_2<T> {
    void a(T obj, Object ctx) throws IOException;
}
