// Stand-in for the ads SDK's JSON reading helper (renamed jsonutil.JsonValues).
package jsonutil;

import android.util.JsonReader;

import java.io.IOException;

public class JsonValues {
    public static Object readValue(JsonReader reader) throws IOException {
        return reader.nextString();
    }
}
