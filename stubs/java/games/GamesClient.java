// Stand-in for Play Games' internal GamesClientImpl (renamed games.GamesClient).
package games;

public class GamesClient {
    public Object getService() {
        return null;
    }
}
