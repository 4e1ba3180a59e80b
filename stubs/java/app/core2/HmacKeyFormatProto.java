// Stand-in for Tink's HmacKeyFormat proto as shaded in the ads SDK.
package app.core2;

import com.google.android.gms.internal.ads.zzgsr;

public final class HmacKeyFormatProto {

    public static MessageBuilder newBuilder() {
        return new MessageBuilder(new HmacKeyFormatProto());
    }

    public static void setKeySize(HmacKeyFormatProto message, int keySize) {
    }

    public static void setParams(HmacKeyFormatProto message, HmacParamsProto params) {
    }

    public zzgsr toByteString() {
        return zzgsr.h;
    }
}
