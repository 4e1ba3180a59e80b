// Stand-in for the ads SDK's builder of SignalPayload.
package app.core2;

public final class UtilsPreferences extends MessageBuilder {

    public UtilsPreferences(BuilderToken unused) {
        super(SignalPayload.getDefaultInstance());
    }
}
