// Stand-in for the ads SDK's utility singleton (UI handler, stream reading).
package app.ads3;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.Reader;

public class TextStreams {
    public static final Handler uiHandler = new Handler(Looper.getMainLooper());

    public String readFully(Reader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[2048];
        for (int n; (n = reader.read(buffer)) != -1; ) {
            text.append(buffer, 0, n);
        }
        return text.toString();
    }
}
