// Stand-in for the second copy of protobuf-lite's RawMessageInfo shaded in the ads SDK.
package app.core2;

public final class SchemaInfo {

    public SchemaInfo(Object defaultInstance, String info, Object[] objects) {
    }
}
