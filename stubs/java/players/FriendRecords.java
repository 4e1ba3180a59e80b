// Stand-in for Play Games' PlayerBuffer of friends (renamed players.FriendRecords).
package players;

import com.google.android.gms.common.data.DataHolder;

public class FriendRecords {
    public FriendRecords(DataHolder dataHolder) {
    }
}
