// Stand-in for the start-offset SeekMap wrapper of ExoPlayer as shaded in the ads SDK (renamed app.core2.ListenerAdapter).
package app.core2;

public class ListenerAdapter implements Listener {
    public ListenerAdapter(ParcelRequest output, Listener seekMap, Listener delegate) {
    }
}
