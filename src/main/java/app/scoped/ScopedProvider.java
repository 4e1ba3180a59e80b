package app.scoped;

import app.inject.InstanceProvider;

/** Caching provider that calls its delegate at most once and returns the cached result afterwards. */
public final class ScopedProvider<T> implements InstanceProvider<T> {
    /** Delegate instance used when the caching provider is initialized. */
    public volatile InstanceProvider<T> delegate;

    /** Cached result. */
    public volatile Object instance = UNINITIALIZED;

    /**
     * Sentinel that tells "not computed" apart from a delegate that returned null.
     */
    public static final Object UNINITIALIZED = new Object();

    public ScopedProvider(InstanceProvider<T> delegate) {
        this.delegate = delegate;
    }

    /** Wraps the given {@code InstanceProvider} in a ScopedProvider if it isn't already. */
    @SuppressWarnings("ConstantConditions")
    public static <P extends InstanceProvider<T>, T> InstanceProvider<T> wrap(P delegate) {
        if (delegate instanceof ScopedProvider) {
            // Avoids caching twice through nested wrappers.
            return delegate;
        }
        return new ScopedProvider<T>(delegate);
    }

    /**
     * Checks re-entrancy for ScopedProvider#get by comparing the previous result to the result from
     * calling a delegate. Not thread safe.
     */
    public static Object checkReentrantResult(Object prevInstance, Object result) {
        // True only when instance was already set, which means get() was re-entered during
        // delegate.get().
        boolean isPrimitive = prevInstance != UNINITIALIZED;

        // A recursive call that produced the same object is accepted; a different object fails.
        if (isPrimitive && prevInstance != result) {
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning "
                            + "different results: "
                            + prevInstance
                            + " & "
                            + result
                            + ". "
                            + "This is likely due to a circular dependency.");
        }

        return result;
    }

    @SuppressWarnings("unchecked") // cast only happens when result comes from the `delegate`
    @Override
    public final T get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            // Double-checked locking: the volatile read above skips the lock once instance is set.
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    // Monitors are reentrant, so a recursive get() on the same thread reaches this
                    // point again instead of deadlocking.
                    result = delegate.get();
                    checkReentrantResult(instance, result);
                    instance = result;

                    // Null out the delegate, since it's no longer needed.
                    delegate = null;
                }
            }
        }

        return (T) result;
    }
}
