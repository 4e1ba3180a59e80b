// Stand-in for Play services' TaskCompletionSource (renamed u4.f_2).
package u4;

public class f_2 {
    private Object mResult;
    private Exception mException;

    /** setResult */
    public void b(Object result) {
        mResult = result;
    }

    /** setException */
    public void a(Exception e) {
        mException = e;
    }
}
