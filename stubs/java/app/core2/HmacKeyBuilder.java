// Stand-in for the ads SDK's builder of HmacKeyProto.
package app.core2;

public final class HmacKeyBuilder extends MessageBuilder {

    public HmacKeyBuilder(Object unused) {
        super(HmacKeyProto.getDefaultInstance());
    }
}
