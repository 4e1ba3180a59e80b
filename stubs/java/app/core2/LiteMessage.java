// Stand-in for the second copy of protobuf-lite's MessageLiteOrBuilder shaded in the ads SDK.
package app.core2;

public interface LiteMessage {
}
