/*
 * Lite protobuf message holding one label string. A shared default instance is registered at class
 * load and backs newBuilder and getDefaultInstance.
 */
package app.core2;

public final class ProtoLabel extends GeneratedMessageLite implements MessageLiteMarker {
    private int bitField;
    private String label;

    public ProtoLabel() {
        this.label = "";
    }

    private static final ProtoLabel DEFAULT_INSTANCE;
    static {
        ProtoLabel f = new ProtoLabel();
        DEFAULT_INSTANCE = f;
        GeneratedMessageLite.registerDefaultInstance(ProtoLabel.class, f);
    }

    // Generated-message operation selected by op
    @Override
    public final Object dispatch(int op, Object arg) {
        // op is shifted down by one, so op 1 reports the message as initialized, op 3 gives schema
        // info, op 4 a new instance, op 5 a builder and op 6 the default; any other op returns
        // null.
        switch (op - 1) {
            case 0: return (byte) 1;
            case 2: {
                Object[] objs = {"", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objs);
            }
            case 3: return new ProtoLabel();
            case 4: return new ProtoLabelBuilder(null); // Builder
            case 5: return DEFAULT_INSTANCE;
            default: return null;
        }
    }

    public static ProtoLabelBuilder newBuilder() {
        return (ProtoLabelBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ProtoLabel getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setLabel(ProtoLabel f, String label) {
        // Bit 0 of bitField marks the label as set.
        f.bitField |= 1;
        f.label = label;
    }
}
