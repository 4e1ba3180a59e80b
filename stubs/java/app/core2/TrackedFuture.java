// Stand-in for Guava's ListenableFuture as shaded in the ads SDK.
package app.core2;

public interface TrackedFuture {
    boolean isCancelled();
}
