// Stand-in for the ads SDK's pending request tracker (renamed app.core2.RequestTracker).
package app.core2;

public class RequestTracker {
    public void release(PendingRequest request) {
    }
}
