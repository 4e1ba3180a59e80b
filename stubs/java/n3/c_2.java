// Stand-in for Play services' GoogleApi (renamed n3.c_2); with no Play Games service on the host it answers the leaderboard calls itself, keeping scores in memory.
package n3;

import android.content.Context;
import android.content.Intent;

import app.core2.ParcelRequest;

import elvonex.ClientSetupOperation;

import gamesapi.AnnotatedResult;
import gamesapi.LeaderboardService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import scores.ScoreBuffer;
import scores.ScoreEntry;

public class c_2 {
    private static final Map<String, List<Long>> SCORES = new HashMap<>();

    /** The API options. */
    protected final n3.a_2.c_2 d;

    public c_2(Context context, n3.a_2<?> api, n3.a_2.c_2 options, a_2 settings) {
        d = options;
    }

    /** createClientSettingsBuilder */
    public q3.c_2.a_2 b() {
        return new q3.c_2.a_2();
    }

    /** Settings */
    public static class a_2 {
        public static final a_2 b = new a_2();
    }

    /** Runs one API call, chosen by its method key: 6701 leaderboard intent, 6704 top scores, 6707 submit score. */
    public u4.e_2 c(int kind, o3.l_2 call) {
        if (call.d == 6707) {
            ParcelRequest score = (ParcelRequest) call.a;
            SCORES.computeIfAbsent((String) score.payload, id -> new ArrayList<>()).add(score.timestamp);
            return new u4.e_2<>(null);
        }
        if (call.d == 6704) {
            ClientSetupOperation query = (ClientSetupOperation) call.a;
            List<ScoreEntry> top = new ArrayList<>();
            SCORES.getOrDefault(query.accountName, new ArrayList<>()).stream()
                    .sorted((x, y) -> Long.compare(y, x)).limit(query.flags)
                    .forEach(s -> top.add(new ScoreEntry(s)));
            return new u4.e_2<>(new AnnotatedResult<>(new LeaderboardService.LoadedScores(new ScoreBuffer(top))));
        }
        return new u4.e_2<>(new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES"));
    }
}
