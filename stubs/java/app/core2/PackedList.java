// Stand-in for protobuf-lite's Internal.IntList as shaded in the ads SDK.
package app.core2;

public interface PackedList {
}
