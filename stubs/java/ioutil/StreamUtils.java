// Stand-in for the ads SDK's stream helper (renamed ioutil.StreamUtils).
package ioutil;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtils {
    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
