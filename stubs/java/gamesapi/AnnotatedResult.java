// Stand-in for Play Games' AnnotatedData (renamed gamesapi.AnnotatedResult).
package gamesapi;

public class AnnotatedResult<T> {
    public final T data;

    public AnnotatedResult(T data) {
        this.data = data;
    }
}
