// Stand-in for Play Games' get-achievements-intent call (renamed requests.ShowAchievementsRequest).
package requests;

public class ShowAchievementsRequest {
    public static final ShowAchievementsRequest DEFAULT = new ShowAchievementsRequest();
}
