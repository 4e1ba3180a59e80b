// Stand-in for a protobuf-lite message of the ads SDK that ServiceBuilder builds.
package app.core2;

public final class ServiceMessage {
    private static final ServiceMessage DEFAULT_INSTANCE = new ServiceMessage();

    public static ServiceMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
