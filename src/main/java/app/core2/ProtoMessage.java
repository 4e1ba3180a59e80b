/*
 * Protobuf-lite style message with one shared default instance, registered by the static
 * initializer. dynamicMethod answers generic requests chosen by an operation number.
 */
package app.core2;

public final class ProtoMessage extends ProtoMessage2
        implements LiteMessage {

    private static final ProtoMessage DEFAULT_INSTANCE = new ProtoMessage();

    private int count;
    private int flags;

    static {
        ProtoMessage2.registerDefault(ProtoMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int op,
                                      Object arg) {
        // op is shifted down by one. So op 1 returns byte 1, op 3 the schema info, op 4 a new
        // message, op 5 a new builder and op 6 the default instance. Op 2 and any other value
        // return null.
        switch (op - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] objects = new Object[]{
                        "", "", ProtoEnumVerifier.INSTANCE};
                return new SchemaInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3:
                return new ProtoMessage();
            case 4:
                return new ProtoMessageBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
