// Stand-in for Play services' Task (renamed tasks.GamesTask): the stand-in services answer at once, so a task is complete when returned.
package tasks;

public class GamesTask<T> {
    private final T mResult;

    public GamesTask(T result) {
        mResult = result;
    }

    public boolean isSuccessful() {
        return true;
    }

    public T getResult() {
        return mResult;
    }

    public void addCompletionCallback(SuccessCallback<GamesTask<T>> callback) {
        callback.onSuccess(this);
    }

    public void addSuccessCallback(SuccessCallback<T> callback) {
        callback.onSuccess(mResult);
    }
}
