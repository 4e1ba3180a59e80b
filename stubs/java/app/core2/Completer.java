// Stand-in for the ads SDK's ExoPlayer error listener.
package app.core2;

import com.google.android.gms.internal.ads.zzil;

public interface Completer {
    void reportError(zzil error);
}
