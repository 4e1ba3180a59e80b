// Stand-in for a nested protobuf-lite message of the ads SDK's ProtoRequest.
package app.core2;

public final class RequestConfig {
}
