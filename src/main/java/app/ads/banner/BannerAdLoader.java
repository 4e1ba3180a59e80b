/*
 * Starts a banner-format ad load for a context and request. When two boolean flags are both true,
 * the work is queued on the d20.b executor as a BannerLoadTask; otherwise an ax is built right
 * away and given the callback.
 */
package app.ads.banner;

import android.content.Context;

import androidx.activity.result.c_2;

import com.google.android.gms.ads.AdFormat;

import app.core2.ax;
import app.core2.d20;
import app.core2.hl;
import app.core2.wj;

import o2.e_2;

import v2.r_2;
import v2.u2_2;

public final class BannerAdLoader {
    public final u2_2 adFactory;

    public static void loadBannerAd(Context context, e_2 adRequest, c_2 callback) {
        AdFormat adFormat = AdFormat.BANNER;
        wj.a(context);
        // Both flags must hold. The second is read only when the first is true, because &&
        // short-circuits.
        if (((Boolean) hl.j.e()).booleanValue() && ((Boolean) r_2.d.c.a(wj.q9)).booleanValue()) {
            d20.b.execute(new BannerLoadTask(context, adRequest, callback));
            return;
        }
        new ax(context, adFormat, adRequest.a, null).a(callback);
    }

    public BannerAdLoader(u2_2 adFactory) {
        this.adFactory = adFactory;
    }
}
