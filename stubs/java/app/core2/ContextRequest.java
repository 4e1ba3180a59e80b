// Stand-in for the ads SDK's built request (renamed app.core2.ContextRequest).
package app.core2;

import android.content.Context;

import com.google.android.gms.internal.ads.l_2;

public class ContextRequest extends RequestSpec {
    public ContextRequest(Context context, RequestSpec spec, String label, int size, l_2 request, RequestListener listener) {
    }
}
