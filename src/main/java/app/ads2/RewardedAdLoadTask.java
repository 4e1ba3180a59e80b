/*
 * Packs the arguments of one rewarded-ad load into a Runnable. run builds a RewardedAdLoader for
 * the context and ad unit id, then hands it the request's internalRequest and the callback.
 */
package app.ads2;

import android.content.Context;

import app.ads.AdRequest;
import app.core2.ErrorReporter;
import app.core2.RewardedAdLoader;

public final class RewardedAdLoadTask implements Runnable {
    public final Context context;
    public final String adUnitId;
    public final AdRequest adRequest;
    public final RewardedAdLoadCallback callback;

    public RewardedAdLoadTask(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adRequest = adRequest;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            new RewardedAdLoader(this.context, this.adUnitId).load(this.adRequest.internalRequest, this.callback);
        } catch (IllegalStateException e) {
            // An IllegalStateException from the load is reported under "RewardedAd.load" and goes
            // no further than run.
            ErrorReporter.forContext(context).report(e, "RewardedAd.load");
        }
    }
}
