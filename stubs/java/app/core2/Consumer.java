// Stand-in for ExoPlayer's ListenerSet.IterationFinishedEvent as shaded in the ads SDK.
package app.core2;

public interface Consumer {
    void accept(Object listener, Object flags);
}
