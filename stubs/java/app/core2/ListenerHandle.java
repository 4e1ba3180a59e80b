// Stand-in for ExoPlayer's ListenerSet.ListenerHolder as shaded in the ads SDK.
package app.core2;

public final class ListenerHandle {
    public Object listener;
}
