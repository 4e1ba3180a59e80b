/*
 * Suspended-computation callback that exposes its coroutine context and is resumed with a result
 * object.
 */
package app.coroutines;

import kotlin.coroutines.CoroutineContext;

public interface Continuation<T> {
    CoroutineContext getContext();

    void resumeWith(Object obj);
}
