// Stand-in for Play Games' PlayerBuffer (renamed players.PlayerRecords).
package players;

import com.google.android.gms.common.data.DataHolder;

import java.util.ArrayList;
import java.util.List;

public class PlayerRecords {
    public final List<Object> entries = new ArrayList<>();

    /**
     * Ignores dataHolder; PlayerBuffer reads its rows.
     */
    public PlayerRecords(DataHolder dataHolder) {
    }

    public void load() {
    }

    public Object get(int index) {
        return entries.get(index);
    }

    public void release() {
    }
}
