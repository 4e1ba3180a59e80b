// Stand-in for protobuf-lite's Internal.ProtobufList as shaded in the ads SDK.
package app.core2;

import java.util.List;

public interface ProtoList extends List<Object> {
    boolean isModifiable();
}
