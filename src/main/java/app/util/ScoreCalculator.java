package app.util;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import tasks.CompletionSource;

public final class ScoreCalculator {

    /**
     * Points for a kill before the per-type factor: the toughness rounded down to a multiple of
     * 5, at least 5.
     */
    public static int baseScore(int health) {
        return health < 5 ? 5 : health / 5 * 5;
    }

    /** Fails a games call whose service refused the caller: status 4, sign-in required. */
    public static void handleSecurityException(CompletionSource task) {
        failWithStatus(task, 4);
    }

    /** Fails a games call with the service's status code. */
    public static void failWithStatus(CompletionSource task, int statusCode) {
        task.setException(new ApiException(new Status(1, statusCode, null, null, null)));
    }
}
