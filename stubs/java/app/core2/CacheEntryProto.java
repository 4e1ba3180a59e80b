// Stand-in for the ads SDK's cache-entry protobuf-lite message.
package app.core2;

public final class CacheEntryProto {

    public static MessageBuilder newBuilder() {
        return new MessageBuilder(new CacheEntryProto());
    }

    public static void setTimestampMillis(CacheEntryProto message, long timestampMillis) {
    }

    public byte[] toByteArray() {
        return new byte[0];
    }
}
