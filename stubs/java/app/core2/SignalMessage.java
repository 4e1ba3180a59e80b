// Stand-in for the ads SDK's signal protobuf-lite message.
package app.core2;

public final class SignalMessage {

    public static void setValue(SignalMessage message, String value) {
    }
}
