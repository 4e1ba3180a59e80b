/*
 * Message holding a bit field, a string and a zzgsr value; the static block creates
 * DEFAULT_INSTANCE, registers it with GeneratedMessageLite, and getDefaultInstance returns it.
 */
package app.core2;

import com.google.android.gms.internal.ads.zzgsr;

public final class SignalPayload extends GeneratedMessageLite implements MessageLiteMarker {
    private static final SignalPayload DEFAULT_INSTANCE;
    private int bitField0_;
    private String type_ = "";
    private zzgsr returnUrl_ = zzgsr.h;

    static {
        SignalPayload signalPayload = new SignalPayload();
        DEFAULT_INSTANCE = signalPayload;
        GeneratedMessageLite.registerDefaultInstance(SignalPayload.class, signalPayload);
    }

    public static SignalPayload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // app.core2.GeneratedMessageLite
    public final Object dynamicMethod(int i, Object obj) {
        // Same i - 1 dispatch: for example i = 4 gives i2 = 3 and a new SignalPayload, i = 1 the
        // byte 1, i = 3 a RawMessageInfo, i = 5 a UtilsPreferences, i = 6 the default instance,
        // and i = 2 or above 6 null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 != 3) {
                if (i2 != 4) {
                    return i2 != 5 ? null : DEFAULT_INSTANCE;
                }
                return new UtilsPreferences((BuilderToken) null);
            }
            return new SignalPayload();
        }
        return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
    }
}
