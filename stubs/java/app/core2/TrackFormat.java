// Stand-in for ExoPlayer's Format as shaded in the ads SDK.
package app.core2;

public final class TrackFormat {
    public int channelCount;
    public String mimeType;
}
