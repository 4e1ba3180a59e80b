// Stand-in for a protobuf-lite Internal.EnumVerifier of the ads SDK.
package app.core2;

public final class ProtoEnumVerifier {
    public static final ProtoEnumVerifier INSTANCE = new ProtoEnumVerifier();
}
