// Stand-in for Play Games' DataHolder-backed result buffer (renamed players.LoadedRecords).
package players;

import com.google.android.gms.common.data.DataHolder;

public class LoadedRecords {
    public LoadedRecords(DataHolder dataHolder) {
    }
}
