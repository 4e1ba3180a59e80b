// Stand-in for protobuf-lite's ProtobufArrayList as shaded in the ads SDK.
package app.core2;

import java.util.ArrayList;

public final class ProtoArrayList extends ArrayList<Object> implements ProtoList {
    public static final ProtoArrayList EMPTY = new ProtoArrayList();

    @Override
    public boolean isModifiable() {
        return this != EMPTY;
    }
}
