// Stand-in for an ads SDK load tracker (renamed adcore.LoadTracker).
package adcore;

import java.util.concurrent.atomic.AtomicBoolean;

public class LoadTracker {
    public final AtomicBoolean result = new AtomicBoolean();
    public Observer observer;

    /** State observer */
    public interface Observer {
        void onValue(Object state);
    }
}
