// Stand-in for Play Games' LeaderboardScoreBuffer (renamed scores.ScoreBuffer).
package scores;

import java.util.List;

public class ScoreBuffer {
    public final List<ScoreEntry> entries;

    public ScoreBuffer(List<ScoreEntry> entries) {
        this.entries = entries;
    }
}
