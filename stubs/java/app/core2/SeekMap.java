// Stand-in for ExoPlayer's SeekMap as shaded in the ads SDK.
package app.core2;

public interface SeekMap {
}
