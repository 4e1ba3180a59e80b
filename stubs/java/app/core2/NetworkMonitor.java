// Stand-in for ExoPlayer's NetworkTypeObserver as shaded in the ads SDK.
package app.core2;

public final class NetworkMonitor {

    public static void updateNetworkType(NetworkMonitor monitor, int networkType) {
    }
}
