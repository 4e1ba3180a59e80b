// Stand-in for Play Games' Player (renamed players.PlayerEntry).
package players;

public class PlayerEntry {
    public Object freeze() {
        return this;
    }
}
