/*
 * Subclasses implement execute; toFuture turns the callback made at construction into a
 * ValueFuture.
 */
package app.ads3;

public abstract class ObservableHolder {
    public final ExitConfirmPopup callback = new ExitConfirmPopup(this, 0);

    public abstract void execute();

    public futures.ValueFuture toFuture() {
        return com.google.android.gms.internal.ads.j_2.a.i(callback);
    }
}
