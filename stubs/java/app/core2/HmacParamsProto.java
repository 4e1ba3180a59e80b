// Stand-in for Tink's HmacParams proto as shaded in the ads SDK.
package app.core2;

import com.google.android.gms.internal.ads.zzgol;

public final class HmacParamsProto {

    public static MessageBuilder newBuilder() {
        return new MessageBuilder(new HmacParamsProto());
    }

    public static void setTagSize(HmacParamsProto message, int tagSize) {
    }

    public static void setHash(HmacParamsProto message, zzgol hash) {
    }
}
