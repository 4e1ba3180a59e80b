// Stand-in for Tink's HmacParams proto as shaded in the ads SDK (HmacKeyProto's name for it).
package app.core2;

public final class HmacParams {
    private static final HmacParams DEFAULT_INSTANCE = new HmacParams();

    public static HmacParams getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
