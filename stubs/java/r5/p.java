// Stand-in for kotlinx-coroutines' CoroutineExceptionHandler (renamed r5.p, handleException is y).
package r5;

import java.lang.reflect.InvocationTargetException;

public interface p {
    void y(Throwable exception) throws IllegalAccessException, InvocationTargetException;

    /** CoroutineExceptionHandler.Key */
    final class a_2 {
        public static final a_2 h = new a_2();
    }
}
