// Stand-in for the ads SDK's builder of ProtoLabel.
package app.core2;

public final class ProtoLabelBuilder extends MessageBuilder {

    public ProtoLabelBuilder(Object unused) {
        super(ProtoLabel.getDefaultInstance());
    }
}
