// Stand-in for a protobuf-lite Internal.EnumVerifier of the ads SDK.
package app.core2;

public final class SocketTimeoutVerifier {
    public static final SocketTimeoutVerifier INSTANCE = new SocketTimeoutVerifier();
}
