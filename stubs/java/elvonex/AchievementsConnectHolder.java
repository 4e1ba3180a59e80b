// Stand-in for Play Games' AchievementsClient (renamed holder elvonex.AchievementsConnectHolder): requests are accepted and showing achievements gives an intent.
package elvonex;

import android.content.Intent;

import core.UnlockAchievementRequest;

import requests.IncrementAchievementRequest;
import requests.ShowAchievementsRequest;

import tasks.GamesTask;

public class AchievementsConnectHolder {
    public final Module module = new Module();

    public static class Module {
        public GamesTask<Void> submit(IncrementAchievementRequest request) {
            return new GamesTask<>(null);
        }

        public GamesTask<Void> submit(UnlockAchievementRequest request) {
            return new GamesTask<>(null);
        }

        public GamesTask<Intent> submit(ShowAchievementsRequest request) {
            return new GamesTask<>(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS"));
        }
    }
}
