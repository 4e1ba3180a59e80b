/*
 * Runnable that passes a captured visibility value to the owner's listener, treating that listener
 * as a HostedView.
 */
package app.core2;

public final class VisibilityDispatch implements Runnable {
    public final ViewHost owner;
    public final int visibility;

    public VisibilityDispatch(ViewHost owner, int visibility) {
        this.owner = owner;
        this.visibility = visibility;
    }

    @Override
    public final void run() {
        ViewHost o = owner;
        int v = visibility;
        Marker2 w = o.listener;
        // When there is no listener, the change is dropped.
        if (w != null) {
            HostedView listener = (HostedView) w;
            listener.onWindowVisibilityChanged(v);
        }
    }
}
