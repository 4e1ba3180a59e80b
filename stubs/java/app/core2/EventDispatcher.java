// Stand-in for ExoPlayer's DefaultAnalyticsCollector as shaded in the ads SDK.
package app.core2;

public class EventDispatcher {

    public EventTime createEventTime() {
        return new EventTime();
    }

    public void sendEvent(EventTime eventTime, int eventFlag, EventTask event) {
    }
}
