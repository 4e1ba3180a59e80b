// Stand-in for the ads SDK's builder of ProtoRequest.
package app.core2;

public final class ProtoRequestBuilder extends MessageBuilder {

    public ProtoRequestBuilder(Object unused) {
        super(ProtoRequest.getDefaultInstance());
    }
}
