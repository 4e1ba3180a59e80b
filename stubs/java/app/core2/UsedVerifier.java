// Stand-in for a protobuf-lite Internal.EnumVerifier of the ads SDK.
package app.core2;

public final class UsedVerifier {
    public static final UsedVerifier INSTANCE = new UsedVerifier();
}
