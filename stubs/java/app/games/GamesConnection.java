// Stand-in for Play Games' internal GamesClientImpl (renamed app.games.GamesConnection).
package app.games;

public class GamesConnection {
    public Object getService() {
        return null;
    }
}
