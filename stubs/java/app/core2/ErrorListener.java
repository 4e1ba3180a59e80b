// Stand-in for an R8-merged ads SDK failure callback.
package app.core2;

public interface ErrorListener {
    void onError(Throwable error);
}
