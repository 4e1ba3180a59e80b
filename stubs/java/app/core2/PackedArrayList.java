// Stand-in for protobuf-lite's IntArrayList as shaded in the ads SDK.
package app.core2;

public final class PackedArrayList implements PackedList {
    public static final PackedArrayList EMPTY = new PackedArrayList();
}
