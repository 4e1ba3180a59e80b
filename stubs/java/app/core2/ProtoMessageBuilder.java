// Stand-in for the ads SDK's builder of ProtoMessage.
package app.core2;

public final class ProtoMessageBuilder {
}
