/*
 * Concrete callbacks binder whose dispatch, inherited from ConnectCallbacksStub, reports to the
 * stored u4.f_2.
 */
package elvonex;

public final class ConnectCallbacksImpl extends ConnectCallbacksStub {
    public final u4.f_2 callback;

    public ConnectCallbacksImpl(u4.f_2 callback) {
        this.callback = callback;
    }
}
