// Stand-in for Google Mobile Ads' AdView (renamed copy o2.AdView): every load reports loaded; it shows nothing.
package o2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener mListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String unitId) {
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(mListener::onAdLoaded);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
