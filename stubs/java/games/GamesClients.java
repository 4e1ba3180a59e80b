// Stand-in for Play Games' PlayGames client getters (renamed games.GamesClients).
package games;

import elvonex.AchievementsConnectHolder;
import elvonex.ConnectModuleHolder;
import elvonex.ElvoNexInit;
import elvonex.ElvoNexRepository;
import elvonex.SignInModuleHolder;

import gamesapi.LeaderboardService;

public class GamesClients {
    /**
     * Takes no Activity, whereas each real PlayGames getter requires one.
     */
    public static AchievementsConnectHolder getAchievementsClient() {
        return new AchievementsConnectHolder();
    }

    public static LeaderboardService getLeaderboardsClient() {
        return new ConnectModuleHolder(ElvoNexRepository.forApplication(ElvoNexInit.application));
    }

    public static SignInModuleHolder getSignInClient() {
        return new SignInModuleHolder();
    }
}
