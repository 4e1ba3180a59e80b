// Stand-in for Guava's ListeningExecutorService as shaded in the ads SDK.
package app.core2;

import java.util.concurrent.Callable;

import app.futures.ValueFuture;

public interface TaskSource {
    ValueFuture submit(Callable task);
}
