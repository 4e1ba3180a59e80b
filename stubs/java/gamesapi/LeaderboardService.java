// Stand-in for Play Games' LeaderboardsClient (renamed gamesapi.LeaderboardService).
package gamesapi;

import scores.ScoreBuffer;

public interface LeaderboardService {

    class LoadedScores {
        public final ScoreBuffer scores;

        public LoadedScores(ScoreBuffer scores) {
            this.scores = scores;
        }
    }
}
