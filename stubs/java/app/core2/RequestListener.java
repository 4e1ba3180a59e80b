// Stand-in for an R8-merged ads SDK listener (renamed app.core2.RequestListener).
package app.core2;

import com.google.android.gms.internal.ads.l_2;

public class RequestListener {
    public RequestListener(l_2 request, int kind) {
    }
}
