// Stand-in for Play services' TaskCompletionSource (renamed u4.f_2).
package u4;

public class f_2 {
    private Object mResult;

    /** setResult */
    public void b(Object result) {
        mResult = result;
    }
}
