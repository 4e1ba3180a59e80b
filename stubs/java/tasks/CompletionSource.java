// Stand-in for Play services' TaskCompletionSource (renamed tasks.CompletionSource).
package tasks;

public class CompletionSource {
    private Object mResult;
    private Exception mException;

    public void setResult(Object result) {
        mResult = result;
    }

    public void setException(Exception e) {
        mException = e;
    }
}
