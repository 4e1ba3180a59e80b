// Stand-in for protobuf-lite's GeneratedMessageLite.Builder as shaded in the ads SDK.
package app.core2;

public class MessageBuilder {
    public Object instance;

    public MessageBuilder(Object defaultInstance) {
        this.instance = defaultInstance;
    }

    public void copyOnWrite() {
    }

    /** Second name of copyOnWrite. */
    public void ensureMutable() {
        copyOnWrite();
    }

    public Object build() {
        return instance;
    }
}
