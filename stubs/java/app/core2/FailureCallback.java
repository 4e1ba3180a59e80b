// Stand-in for ExoPlayer's ListenerSet.Event as shaded in the ads SDK.
package app.core2;

public interface FailureCallback {
    void onFailure(Object listener);
}
