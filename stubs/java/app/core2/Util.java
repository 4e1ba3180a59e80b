// Stand-in for ExoPlayer's Util as shaded in the ads SDK.
package app.core2;

import android.os.Build;
import java.util.Objects;

public final class Util {
    public static final int sdkVersion = Build.VERSION.SDK_INT;
    /** Second name of sdkVersion. */
    public static final int VERSION = sdkVersion;

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
