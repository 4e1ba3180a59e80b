// Stand-in for an R8-merged ads SDK callback interface, under each method name its implementers use.
package app.core2;

public interface Disposer {

    default void accept(Object value) {
    }

    default void onError(Throwable error) {
    }

    default void disposeResource(Object resource) {
    }

    default void onResult(Object result) {
    }

    default void onComplete(Object result) {
    }
}
