// Stand-in for Play services' OnCompleteListener (renamed tasks.CompletionListener).
package tasks;

public interface CompletionListener {
    void removeListener(TaskResult task);
}
