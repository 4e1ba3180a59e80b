// Stand-in for Play services' OnSuccessListener (renamed tasks.SuccessCallback).
package tasks;

public interface SuccessCallback<T> {
    void onSuccess(T result);
}
