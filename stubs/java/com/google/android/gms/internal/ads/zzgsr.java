// Stand-in for protobuf's ByteString as shaded in the ads SDK.
package com.google.android.gms.internal.ads;

public final class zzgsr {
    public static final zzgsr h = new zzgsr();
}
