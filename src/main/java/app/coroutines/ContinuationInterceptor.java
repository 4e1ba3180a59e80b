/*
 * Context element that wraps continuations and later releases them. Its Key singleton identifies
 * it within a context.
 */
package app.coroutines;

import kotlin.coroutines.CoroutineContext;

public interface ContinuationInterceptor extends CoroutineContext.Element {
    /**
     * Set from beginStart, which returns 0.
     */
    public static final int START = beginStart();

    public final class Key implements CoroutineContext.Key<ContinuationInterceptor> {
        public static final Key INSTANCE = new Key();
    }

    static int beginStart() {
        return 0;
    }

    <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation);

    void releaseContinuation(Continuation<?> continuation);
}
