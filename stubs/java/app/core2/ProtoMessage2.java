// Stand-in for the second copy of protobuf-lite's GeneratedMessageLite shaded in the ads SDK.
package app.core2;

public abstract class ProtoMessage2 {

    public Object dynamicMethod(int method, Object arg) {
        return null;
    }

    public static void registerDefault(Class type, ProtoMessage2 defaultInstance) {
    }
}
