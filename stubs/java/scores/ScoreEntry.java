// Stand-in for Play Games' LeaderboardScore (renamed scores.ScoreEntry).
package scores;

public class ScoreEntry {
    private final long mScore;

    public ScoreEntry(long score) {
        mScore = score;
    }

    public long getScore() {
        return mScore;
    }
}
