// Stand-in for a protobuf-lite enum of the ads SDK's ProtoRequest.
package app.core2;

public final class RequestStatus {
}
