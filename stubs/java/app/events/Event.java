// Stand-in for Google datatransport's Event (renamed app.events.Event).
package app.events;

import com.google.android.datatransport.Priority;

public abstract class Event<T> {
    public abstract Integer getCode();

    public abstract T getPayload();

    public abstract Priority getPriority();
}
