// Stand-in for the ads SDK's native ad JavaScript bridge (renamed app.ads.NativeAdBridge).
package app.ads;

import android.view.MotionEvent;

import org.json.JSONObject;

public interface NativeAdBridge {
    JSONObject getJsonData();

    JSONObject getJsonExtras();

    void notifyClick();

    void forwardTouch(MotionEvent event);
}
