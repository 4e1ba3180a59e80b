// Stand-in for ExoPlayer's SeekMap as shaded in the ads SDK (renamed app.core2.Listener).
package app.core2;

public interface Listener {
}
