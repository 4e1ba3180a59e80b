// Stand-in for Play services' DataBufferRef (renamed databuffer.DataRow).
package databuffer;

import android.net.Uri;

import com.google.android.gms.common.data.DataHolder;

public abstract class DataRow {
    public DataRow(DataHolder holder, int row) {
    }

    /**
     * Fixed 0 and null; the real class reads the holder row.
     */
    public long getLong(String column) {
        return 0;
    }

    public String getString(String column) {
        return null;
    }

    public Uri getUri(String column) {
        String value = getString(column);
        return value == null ? null : Uri.parse(value);
    }
}
