// Stand-in for the ads SDK view that hosts a visibility listener.
package app.core2;

public class ViewHost {
    public Marker2 listener;
}
