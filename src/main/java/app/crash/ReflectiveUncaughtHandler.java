package app.crash;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import r5.p;

/**
 * Delegates uncaught exceptions to the thread's uncaught exception pre-handler,
 * which is looked up reflectively on API levels 26 and 27 only.
 */
public final class ReflectiveUncaughtHandler extends e5.a_2 implements p {
    /**
     * Holds this object until the getUncaughtExceptionPreHandler method has been
     * looked up, afterwards the resolved method or null, so the lookup runs only once.
     */
    private volatile Object _preHandler = this;

    @Override
    public final void y(Throwable exception) throws IllegalAccessException, InvocationTargetException {
        int sdkInt = Build.VERSION.SDK_INT;
        // Outside API levels 26 and 27 this method does nothing.
        if (26 <= sdkInt && sdkInt < 28) {
            Object cached = _preHandler;
            Thread.UncaughtExceptionHandler handler = null;
            Method getUncaughtExceptionPreHandler;
            // Any value other than this object means the lookup already ran. Racing threads may
            // both look up, but they store the same result.
            if (cached != this) {
                getUncaughtExceptionPreHandler = (Method) cached;
            } else {
                // Any failure, including a missing method or a security check, caches null so the
                // lookup is never retried.
                try {
                    // static Method getUncaughtExceptionPreHandler(), used only when public and static
                    getUncaughtExceptionPreHandler = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                    if (!Modifier.isPublic(getUncaughtExceptionPreHandler.getModifiers())
                            || !Modifier.isStatic(getUncaughtExceptionPreHandler.getModifiers())) {
                        getUncaughtExceptionPreHandler = null;
                    }
                } catch (Throwable ignored) {
                    getUncaughtExceptionPreHandler = null;
                }
                _preHandler = getUncaughtExceptionPreHandler;
            }
            Object preHandler;
            if (getUncaughtExceptionPreHandler != null) {
                // A null receiver works because only static methods reach this point. Exceptions
                // thrown by the call propagate to the caller.
                preHandler = getUncaughtExceptionPreHandler.invoke(null);
            } else {
                preHandler = null;
            }
            // Also rejects a null result, so a missing pre-handler is skipped silently.
            if (preHandler instanceof Thread.UncaughtExceptionHandler) {
                handler = (Thread.UncaughtExceptionHandler) preHandler;
            }
            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }

    public ReflectiveUncaughtHandler() {
        super(p.a_2.h);
    }
}
