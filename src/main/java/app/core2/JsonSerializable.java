/*
 * Contract for objects that write themselves to an android.util.JsonWriter, possibly throwing
 * IOException.
 */
package app.core2;

import android.util.JsonWriter;

import java.io.IOException;

public interface JsonSerializable {
    void writeJson(JsonWriter jsonWriter) throws IOException;
}
