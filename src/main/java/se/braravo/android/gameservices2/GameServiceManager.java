/*
 * Connects one Activity to a games services client for sign-in, leaderboards and achievements.
 * Sign-in runs asynchronously, and its callbacks set mSignedIn. mSignedIn is never set back to
 * false here, so after a successful sign-in it stays true for this manager. Each feature gets a
 * client from GamesClients, casts it to a holder type and submits a request to its module. Every
 * request except incrementAchievementProgress is skipped when not signed in. Screens that come
 * back as Intents are started with startActivityForResult and the fixed request codes.
 */
package se.braravo.android.gameservices2;

import android.app.Activity;
import android.content.Intent;

import buffers.ScoreIterator;

import core.UnlockAchievementRequest;

import games.GamesClients;

import gamesapi.AnnotatedResult;
import gamesapi.LeaderboardService;
import gamesapi.SignInResult;

import elvonex.AchievementsConnectHolder;
import elvonex.ConnectModuleHolder;
import elvonex.DelayedRequest;
import elvonex.ElvoNexInit;
import elvonex.GetIntentRequest;
import elvonex.GetIntentWithFlagRequest;
import elvonex.SignInModuleHolder;

import requests.IncrementAchievementRequest;
import requests.ShowAchievementsRequest;

import scores.ScoreBuffer;
import scores.ScoreEntry;

import tasks.GamesTask;
import tasks.SuccessCallback;

public class GameServiceManager {

    /**
     * Request codes let the activity's result handler tell which screen returned: 9003 for
     * achievements, 9004 for leaderboards.
     */
    private static final int RC_ACHIEVEMENT_UI = 9003;
    private static final int RC_LEADERBOARD_UI = 9004;

    /**
     * Called once for each loaded score entry, in the order the iterator returns them.
     */
    public interface LeaderboardListener {
        void onScoreLoaded(long score);
    }

    /**
     * For each completed signIn, exactly one of these two methods is called.
     */
    public interface SignInListener {
        void onSignedIn();

        void onFailedToSignIn();
    }

    private Activity mActivity;
    private boolean mSignedIn = false;

    public GameServiceManager(Activity activity) {
        mActivity = activity;

        // Runs the library init with this activity once per manager, before any of the client
        // calls below.
        ElvoNexInit.init(activity);
    }

    /**
     * Submitted whatever the value of mSignedIn, with no callback attached.
     */
    public void incrementAchievementProgress(String achievementID, int numSteps) {

        ((AchievementsConnectHolder) GamesClients.getAchievementsClient()).module.submit(new IncrementAchievementRequest(achievementID, numSteps));
    }

    public boolean isSignedIn() {
        return mSignedIn;
    }

    public void loadTopLeaderboardScores(final String leaderboardID, final int numScoreNodes, final int timeSpan, final LeaderboardListener leaderboardListener) {

        if (mSignedIn) {
            // A count outside 1..25 returns silently and the listener is never called, e.g.
            // numScoreNodes 30.
            if (numScoreNodes < 1 || numScoreNodes > 25) {
                return;
            }

            LeaderboardService leaderboardService = GamesClients.getLeaderboardsClient();
            // Time spans other than 1 and 2 are sent as 0.
            int codedTimeSpan = 0;
            switch (timeSpan) {
                case 1:
                    codedTimeSpan = 1;
                    break;
                case 2:
                    codedTimeSpan = 2;
                    break;
                default:
                    codedTimeSpan = 0;
                    break;
            }

            ((ConnectModuleHolder) leaderboardService).module.submit(new GetIntentWithFlagRequest(leaderboardID, codedTimeSpan, numScoreNodes))
                    .addSuccessCallback(new SuccessCallback<AnnotatedResult<LeaderboardService.LoadedScores>>() {
                        @Override
                        public void onSuccess(AnnotatedResult<LeaderboardService.LoadedScores> loadedScoresAnnotatedResult) {
                            ScoreBuffer scoreBuffer = loadedScoresAnnotatedResult.data.scores;
                            ScoreIterator scoreIterator = new ScoreIterator<>(scoreBuffer);

                            // An empty buffer makes no calls. With a null listener the loop still
                            // walks every entry but reports nothing.
                            while (scoreIterator.hasNext()) {
                                ScoreEntry entry = (ScoreEntry) scoreIterator.next();

                                if (leaderboardListener != null) {
                                    leaderboardListener.onScoreLoaded(entry.getScore());
                                }
                            }
                        }
                    });
        }
    }

    public void openAchievementsDialog() {
        // When signed in, the returned Intent opens the achievements screen under request code
        // 9003.
        if (mSignedIn) {
            ((AchievementsConnectHolder) GamesClients.getAchievementsClient())
                    .module.submit(ShowAchievementsRequest.DEFAULT).addSuccessCallback(new
                    SuccessCallback<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            mActivity.startActivityForResult(intent, RC_ACHIEVEMENT_UI);
                        }
                    });
        }
    }

    /**
     * Reports to no listener. A failed check leaves mSignedIn as it was, so an earlier true stays
     * true.
     */
    private void onResumeComplete(GamesTask<SignInResult> task) {
        boolean success = false;
        // getResult is read only after isSuccessful returns true, because && stops at the first
        // false.
        if (task.isSuccessful() && task.getResult().success) {
            success = true;
        }

        if (success) {
            mSignedIn = true;
        }
    }

    /**
     * Both the task and its result must report success; otherwise the listener gets
     * onFailedToSignIn, and mSignedIn is not changed.
     */
    private void onSignInComplete(GameServiceManager.SignInListener signInListener, GamesTask<SignInResult> task) {

        boolean success = false;
        if (task.isSuccessful() && task.getResult().success) {
            success = true;
        }

        if (success) {
            mSignedIn = true;
            if (signInListener != null) {
                signInListener.onSignedIn();
            }
        } else {
            if (signInListener != null) {
                signInListener.onFailedToSignIn();
            }
        }
    }

    /**
     * Checks sign-in without asking the user; the flag changes later in the callback, so
     * isSignedIn may still be false right after this call.
     */
    public void resume() {
        GamesTask<SignInResult> resultTask = ((SignInModuleHolder) GamesClients.getSignInClient())
                .module.checkSignIn();
        resultTask.addCompletionCallback(task -> onResumeComplete(task));
    }

    public void showLeaderboard(String leaderboardID) {

        if (mSignedIn) {
            ((ConnectModuleHolder) GamesClients.getLeaderboardsClient())
                    .module.submit(new GetIntentRequest(leaderboardID)).addSuccessCallback(new
                    SuccessCallback<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            mActivity.startActivityForResult(intent, RC_LEADERBOARD_UI);
                        }
                    });
        }
    }

    /**
     * The outcome is delivered later through the completion callback to the given listener, which
     * may be null.
     */
    public void signIn(GameServiceManager.SignInListener signInListener) {

        GamesTask<SignInResult> resultTask = ((SignInModuleHolder) GamesClients.getSignInClient())
                .module.requestSignIn();
        resultTask.addCompletionCallback(task -> onSignInComplete(signInListener, task));
    }

    /**
     * Submitted with no callback, so the caller gets no result; the score is dropped when not
     * signed in.
     */
    public void recordLeaderboardScore(String leaderboardID, long score) {
        if (mSignedIn) {
            ((ConnectModuleHolder) GamesClients.getLeaderboardsClient())
                    .module.submit(new DelayedRequest(leaderboardID, score));
        }
    }

    /**
     * isSignedIn() returns mSignedIn, so this check matches the direct field checks used in the
     * other methods.
     */
    public void unlockAchievement(String achievementID) {

        if (isSignedIn()) {
            ((AchievementsConnectHolder) GamesClients.getAchievementsClient()).module.submit(new UnlockAchievementRequest(achievementID));
        }
    }


}
