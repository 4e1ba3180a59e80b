// Stand-in for Play services' Task (renamed u4.e_2).
package u4;

public class e_2<T> extends tasks.GamesTask<T> {
    public e_2(T result) {
        super(result);
    }

    /** addOnSuccessListener */
    public void c(tasks.SuccessCallback<T> listener) {
        addSuccessCallback(listener);
    }
}
