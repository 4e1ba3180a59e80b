// Stand-in for Play Games' internal submit-score call (renamed app.core2.f2_2).
package app.core2;

public class f2_2 {
    public final String leaderboardId;
    public final long score;

    public f2_2(String leaderboardId, long score) {
        this.leaderboardId = leaderboardId;
        this.score = score;
    }
}
