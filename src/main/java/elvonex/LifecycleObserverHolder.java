/*
 * Pairs an ElvoNexProvider delegate with a LifecycleObserver created for the application.
 */
package elvonex;

import android.app.Application;

import java.util.concurrent.atomic.AtomicReference;

public final class LifecycleObserverHolder {
    public final ElvoNexProvider delegate;
    public final LifecycleObserver lifecycleObserver;
    public static final AtomicReference INSTANCE_CACHE = new AtomicReference();

    public LifecycleObserverHolder(Application application, ElvoNexProvider delegate) {
        // The observer receives this holder before delegate is assigned, so its constructor must
        // not rely on delegate.
        this.lifecycleObserver = new LifecycleObserver(this, application);
        this.delegate = delegate;
    }
}
