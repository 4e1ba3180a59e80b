// Stand-in for the ads SDK's native ad controller (renamed core.NativeAdController).
package core;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

import org.json.JSONObject;

public class NativeAdController {
    public JSONObject getAssetsJson() {
        return null;
    }

    public JSONObject getExtrasJson() {
        return null;
    }

    public Map<String, ?> getAssetViews() {
        return null;
    }

    public void onClick(ViewGroup container) {
    }

    public void onTouch(View view, MotionEvent event) {
    }
}
