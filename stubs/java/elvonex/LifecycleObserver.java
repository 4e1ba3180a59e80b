// Stand-in for Play Games' application lifecycle observer (renamed elvonex.LifecycleObserver).
package elvonex;

import android.app.Application;

public class LifecycleObserver {
    public LifecycleObserver(LifecycleObserverHolder holder, Application application) {
    }
}
