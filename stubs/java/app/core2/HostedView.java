// Stand-in for the ads SDK's window visibility listener.
package app.core2;

public interface HostedView extends Marker2 {
    void onWindowVisibilityChanged(int visibility);
}
