// Stand-in for the ads SDK's builder of SignalMessage.
package app.core2;

public final class SignalBuilder extends MessageBuilder {

    public SignalBuilder(Object defaultInstance) {
        super(defaultInstance);
    }
}
