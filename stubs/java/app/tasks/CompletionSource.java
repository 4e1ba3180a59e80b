// Stand-in for Play services' TaskCompletionSource (renamed app.tasks.CompletionSource).
package app.tasks;

public interface CompletionSource {
    void setResult(Object result);
}
