// Stand-in for Guava's SettableFuture as shaded in the ads SDK (renamed core.ResultFuture).
package core;

public class ResultFuture {
    private Object mValue;
    private boolean mCancelled;

    public boolean set(Object value) {
        mValue = value;
        return true;
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        mCancelled = true;
        return true;
    }
}
