// Stand-in for Play Games' unlock-achievement call (renamed core.UnlockAchievementRequest).
package core;

public class UnlockAchievementRequest {
    public UnlockAchievementRequest(String achievementId) {
    }
}
