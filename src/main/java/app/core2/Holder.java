/*
 * Wraps a single Sink, fixed at construction, as the public delegate.
 */
package app.core2;

public final class Holder {
    public final Sink delegate;

    public Holder(Sink sink) {
        this.delegate = sink;
    }
}
