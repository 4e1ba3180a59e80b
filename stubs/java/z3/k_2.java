// Stand-in for Play Games' internal leaderboards client interface (renamed z3.k_2).
package z3;

public interface k_2 extends gamesapi.LeaderboardService {
}
