// Stand-in for a protobuf-lite message of the ads SDK that ServiceBuilder builds.
package app.core2;

public final class SettingsMessage {
    private static final SettingsMessage DEFAULT_INSTANCE = new SettingsMessage();

    public static SettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
