// Stand-in for the ads SDK's ad request tracker (renamed core.RequestTracker).
package core;

public class RequestTracker {
    public State state;

    /** Tracker state */
    public static class State {
        public Listener listener;
    }

    /** Request listener */
    public interface Listener {
        void onSuccess(AdRequest request);

        void onError(AdRequest request, Throwable error);
    }
}
