// Stand-in for Play Games' increment-achievement call (renamed requests.IncrementAchievementRequest).
package requests;

public class IncrementAchievementRequest {
    public IncrementAchievementRequest(String achievementId, int numSteps) {
    }
}
