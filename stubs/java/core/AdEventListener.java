// Stand-in for Guava's FutureCallback as shaded in the ads SDK (renamed core.AdEventListener).
package core;

public interface AdEventListener {
    void dispatch(Object result);

    void onFailure(Throwable error);
}
