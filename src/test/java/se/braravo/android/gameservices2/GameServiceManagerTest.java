/*
 * Signs in to GameServiceManager with a recorder listener and records two scores on one
 * leaderboard. It then expects a top-score load to hand back only the higher score, 3400. No
 * looper is idled after signIn, so sign-in is expected to report before the call returns.
 */
package se.braravo.android.gameservices2;

import static org.junit.Assert.*;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import se.braravo.android.test.Calls;

@RunWith(RobolectricTestRunner.class)
public class GameServiceManagerTest {

	@Test
	public void signsInRecordsAndLoadsTopScore() {
		List<String> calls = new ArrayList<>();
		List<Long> scores = new ArrayList<>();
		GameServiceManager games = new GameServiceManager(Robolectric.buildActivity(Activity.class).setup().get());
		games.signIn(Calls.recorder(calls, GameServiceManager.SignInListener.class));
		assertEquals(List.of("onSignedIn"), calls);
		games.recordLeaderboardScore("highscore", 1200);
		games.recordLeaderboardScore("highscore", 3400);
		// Each loaded score reaches scores::add, so the list holds exactly what the load
		// delivered.
		games.loadTopLeaderboardScores("highscore", 1, 2, scores::add);
		assertEquals(List.of(3400L), scores);
	}
}
