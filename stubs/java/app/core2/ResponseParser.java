// Stand-in for the ads SDK's response parser (renamed app.core2.ResponseParser).
package app.core2;

import com.google.android.gms.internal.ads.zzfcw;

public interface ResponseParser {
    Object parseResponse(Object raw) throws zzfcw;
}
