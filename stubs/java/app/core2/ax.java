// Stand-in for the ads SDK's query info generator (renamed app.core2.ax).
package app.core2;

import android.content.Context;

import androidx.activity.result.c_2;

import com.google.android.gms.ads.AdFormat;

import v2.j2_2;

public class ax {
    public ax(Context context, AdFormat format, j2_2 request, String adUnitId) {
    }

    /** generate */
    public void a(c_2 callback) {
    }
}
