// Stand-in for ExoPlayer's TrackOutput as shaded in the ads SDK (renamed app.core2.Subscription).
package app.core2;

public interface Subscription {
}
