// Stand-in for Guava's SettableFuture as shaded in the ads SDK.
package app.future;

public interface SettableValueFuture {
}
