/*
 * Runnable that performs the deferred banner load queued by BannerAdLoader: run builds an ax from
 * the stored context, the BANNER format and the request's a field, then hands it the listener.
 */
package app.ads.banner;

import android.content.Context;

import androidx.activity.result.c_2;

import com.google.android.gms.ads.AdFormat;

import app.core2.ax;

import o2.e_2;

import v2.j2_2;

public final class BannerLoadTask implements Runnable {
    public final Context context;
    /**
     * Final and initialised to null, so run always passes a null string to ax.
     */
    public final String adUnitId = null;
    public final AdFormat format = AdFormat.BANNER;
    public final c_2 listener;

    public BannerLoadTask(Context context, e_2 adRequest, c_2 listener) {
        this.context = context;
        this.adRequest = adRequest;
        this.listener = listener;
    }
    public final e_2 adRequest;

    @Override
    public final void run() {
        // A null adRequest gives a null inner request here instead of throwing.
        j2_2 request = adRequest == null ? null : adRequest.a;
        c_2 listener = this.listener;
        String str = this.adUnitId;
        AdFormat format = this.format;
        new ax(this.context, format, request, str).a(listener);
    }
}
