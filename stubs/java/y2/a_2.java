// Stand-in for Google Mobile Ads' InterstitialAd (renamed copy y2.a_2): loads, shows nothing, reports shown and dismissed.
package y2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import o2.e_2;
import o2.j_2;

public class a_2 {
    private j_2 mCallback;

    /** InterstitialAd.load */
    public static void b(Context context, String adUnitId, e_2 request, b_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new a_2()));
    }

    /** setFullScreenContentCallback */
    public void c(j_2 callback) {
        mCallback = callback;
    }

    /** show */
    public void e(Activity activity) {
        mCallback.onAdShowedFullScreenContent();
        new Handler(Looper.getMainLooper()).post(mCallback::onAdDismissedFullScreenContent);
    }
}
