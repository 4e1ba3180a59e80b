// Stand-in for the ads SDK's Base64 helper.
package app.core2;

import android.util.Base64;

public final class ByteEncoder {

    public static String encode(byte[] bytes, boolean urlSafe) {
        return Base64.encodeToString(bytes, urlSafe ? Base64.URL_SAFE | Base64.NO_WRAP : Base64.NO_WRAP);
    }
}
