// Stand-in for a protobuf-lite Internal.EnumVerifier of the ads SDK.
package app.core2;

public final class LevelVerifier {
    public static final LevelVerifier INSTANCE = new LevelVerifier();
}
