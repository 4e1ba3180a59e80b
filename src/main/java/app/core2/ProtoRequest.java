/*
 * Lite protobuf request message with kind, title, config, item strings, level and other fields,
 * built from a default instance registered at class load. Static setters write a field and set its
 * presence bit in bitField. dispatch serves generated-message operations such as creating
 * instances, builders and schema info.
 */
package app.core2;

import java.util.Objects;

public final class ProtoRequest extends GeneratedMessageLite implements MessageLiteMarker {
    private int bitField;
    private int kind;
    private String title;
    private RequestConfig config;
    private PackedList tags;
    private String owner;
    private ProtoList items;
    private RequestStatus status;
    private int count;
    private int level;
    private byte memoizedInitialized;

    public ProtoRequest() {
        this.title = "";
        this.tags = PackedArrayList.EMPTY;
        // Starts at 2 until the default dispatch branch stores 0 or 1.
        this.memoizedInitialized = 2;
        this.owner = "";
        this.items = ProtoArrayList.EMPTY;
    }

    private static final ProtoRequest DEFAULT_INSTANCE;
    static {
        ProtoRequest f = new ProtoRequest();
        DEFAULT_INSTANCE = f;
        GeneratedMessageLite.registerDefaultInstance(ProtoRequest.class, f);
    }

    // Generated-message operation selected by op
    @Override
    public final Object dispatch(int op, Object arg) {
        switch (op - 1) {
            // op is shifted by one: op 1 returns the cached initialization byte, and ops 3 to 6
            // return schema info, a new message, a builder and the default instance.
            case 0: return memoizedInitialized;
            case 2: {
                Object[] objs = {"", "", "", "", "", "", "", "", "", LevelVerifier.INSTANCE, ""};
                return new RawMessageInfo(DEFAULT_INSTANCE,
                        "",
                        objs);
            }
            case 3: return new ProtoRequest();
            case 4: return new ProtoRequestBuilder(null); // Builder
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default: {
                // Any other op, such as op 2, caches 1 when arg is non-null and 0 when it is null.
                this.memoizedInitialized = (byte) (arg == null ? 0 : 1);
                return null;
            }
        }
    }

    public static void setKind(ProtoRequest f, int k) {
        f.bitField |= 1;
        f.kind = k;
    }

    public static void setTitle(ProtoRequest f, String t) {
        Objects.requireNonNull(t);
        // Presence bits set by these setters: 1 kind, 2 title, 4 config, 64 level.
        f.bitField |= 2;
        f.title = t;
    }

    public static void setConfig(ProtoRequest f, RequestConfig c) {
        f.config = c;
        f.bitField |= 4;
    }

    public static void addItem(ProtoRequest f, String i) {
        Objects.requireNonNull(i);
        ProtoList list = f.items;
        // Standard generated list add
        if (!list.isModifiable()) f.items = GeneratedMessageLite.mutableCopy(list);
        f.items.add(i);
    }

    public static void setLevel(ProtoRequest f, int l) {
        // For example, setLevel(f, 3) stores 2.
        f.level = l - 1; // Stored as level minus one
        f.bitField |= 64;
    }

    public static ProtoRequestBuilder newBuilder() {
        return (ProtoRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ProtoRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Getters
    public final String getTitle() { return title; }
    public final int getItemCount() { return items.size(); }
}
