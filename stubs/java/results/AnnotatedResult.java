// Stand-in for Play Games' AnnotatedData (renamed results.AnnotatedResult).
package results;

public class AnnotatedResult<T> {
    public final T value;

    public AnnotatedResult(T value) {
        this.value = value;
    }
}
