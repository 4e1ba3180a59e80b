// Stand-in for Guava's AsyncFunction as shaded in the ads SDK, under the two names it is called by.
package app.core2;

public interface AsyncTransform {

    default app.futures.ValueFuture recover(Object value) {
        return null;
    }

    default app.concurrent.ValueFuture parseSignalStream(Object value) {
        return null;
    }
}
