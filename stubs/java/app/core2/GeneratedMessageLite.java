// Stand-in for protobuf-lite's GeneratedMessageLite as shaded in the ads SDK.
package app.core2;

import com.google.android.gms.internal.ads.zzgsr;

public abstract class GeneratedMessageLite {

    /** The lite runtime's dynamicMethod; the messages override it under this name or as dispatch or t. */
    public Object dynamicMethod(int method, Object arg) {
        return null;
    }

    public Object dispatch(int method, Object arg) {
        return null;
    }

    public Object t(int method, Object arg) {
        return null;
    }

    public Object createBuilder() {
        return null;
    }

    public static void registerDefaultInstance(Class type, GeneratedMessageLite defaultInstance) {
    }

    public static GeneratedMessageLite parseFrom(GeneratedMessageLite defaultInstance, zzgsr data, ExtensionRegistry registry) {
        return null;
    }

    public static ProtoList mutableCopy(ProtoList list) {
        ProtoArrayList copy = new ProtoArrayList();
        copy.addAll(list);
        return copy;
    }
}
