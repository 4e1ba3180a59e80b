// Stand-in for ExoPlayer's ParserException as shaded in the ads SDK.
package com.google.android.gms.internal.ads;

import java.io.IOException;

public class zzcc extends IOException {
}
