// Stand-in for the ads SDK's pending request (renamed app.core2.PendingRequest).
package app.core2;

public class PendingRequest {
    private Throwable mError;
    private boolean mActive;

    public void setError(Throwable error) {
        mError = error;
    }

    public void setActive(boolean active) {
        mActive = active;
    }
}
