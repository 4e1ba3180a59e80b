// Stand-in for Guava's ListenableFuture as shaded in the ads SDK.
package app.futures;

public interface ValueFuture {
}
