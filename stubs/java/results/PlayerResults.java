// Stand-in for Play Games' PlayersClient results (renamed results.PlayerResults).
package results;

import players.FriendRecords;
import players.PlayerEntry;

public class PlayerResults {
    /** Player with friends */
    public static class Loaded {
        public Loaded(PlayerEntry player, FriendRecords friends) {
        }
    }
}
