// Stand-in for Guava's ListenableFuture as shaded in the ads SDK (second name).
package app.concurrent;

public interface ValueFuture extends app.futures.ValueFuture {
}
