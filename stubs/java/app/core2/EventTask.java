// Stand-in for the ads SDK's R8-merged ExoPlayer analytics event lambda.
package app.core2;

public final class EventTask {

    public EventTask(EventTime eventTime, Object argument, int kind) {
    }
}
