// Stand-in for a protobuf-lite message of the ads SDK that ServiceBuilder builds.
package app.core2;

public final class StructMessage {
    private static final StructMessage DEFAULT_INSTANCE = new StructMessage();

    public static StructMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
