/*
 * Message holding a bit field, two ints, a boolean and a long; the static block creates the single
 * DEFAULT_INSTANCE and registers it with GeneratedMessageLite.
 */
package app.core2;

public final class ReportMetadata extends GeneratedMessageLite implements MessageLiteMarker {
    private static final ReportMetadata DEFAULT_INSTANCE;
    private int bitField0_;
    private int socketTimeout_;
    private int used_;
    private boolean target_;
    private long totalCount_;

    static {
        ReportMetadata reportMetadata = new ReportMetadata();
        DEFAULT_INSTANCE = reportMetadata;
        GeneratedMessageLite.registerDefaultInstance(ReportMetadata.class, reportMetadata);
    }

    public static ReportMetadata getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // app.core2.GeneratedMessageLite
    public final Object dynamicMethod(int i, Object obj) {
        // Dispatch on i - 1: i = 1 gives the byte 1, i = 3 a RawMessageInfo over the default
        // instance with both verifiers, i = 4 a new message, i = 5 a NamespaceMapping, i = 6 the
        // default instance, and any other i, including 2, gives null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 != 3) {
                if (i2 != 4) {
                    return i2 != 5 ? null : DEFAULT_INSTANCE;
                }
                return new NamespaceMapping(null);
            }
            return new ReportMetadata();
        }
        return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", SocketTimeoutVerifier.INSTANCE, "", UsedVerifier.INSTANCE, "", ""});
    }
}
