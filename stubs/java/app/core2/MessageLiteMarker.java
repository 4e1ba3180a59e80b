// Stand-in for protobuf-lite's MessageLiteOrBuilder as shaded in the ads SDK.
package app.core2;

public interface MessageLiteMarker {
}
