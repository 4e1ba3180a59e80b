// Stand-in for the ads SDK's builder of ReportMetadata.
package app.core2;

public final class NamespaceMapping extends MessageBuilder {

    public NamespaceMapping(Object unused) {
        super(ReportMetadata.getDefaultInstance());
    }
}
