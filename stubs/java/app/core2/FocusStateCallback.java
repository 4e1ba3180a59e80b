// Stand-in for the ads SDK video player's audio focus listener.
package app.core2;

public interface FocusStateCallback {
    void onFocusStateChanged();
}
