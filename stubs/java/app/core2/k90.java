// Stand-in for an R8-merged SDK listener (renamed app.core2.k90); it passes a task's result to a TaskCompletionSource.
package app.core2;

public class k90 implements tasks.SuccessCallback<Object> {
    private final u4.f_2 mSource;

    public k90(u4.f_2 source, int kind) {
        mSource = source;
    }

    public void onSuccess(Object result) {
        mSource.b(result);
    }
}
