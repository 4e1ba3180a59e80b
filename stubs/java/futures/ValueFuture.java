// Stand-in for Guava's ListenableFuture as shaded in the ads SDK (renamed futures.ValueFuture).
package futures;

public interface ValueFuture {
}
