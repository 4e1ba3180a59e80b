// Stand-in for ExoPlayer's SeekMap.Unseekable as shaded in the ads SDK.
package app.core2;

public final class UnseekableSeekMap implements SeekMap {

    public UnseekableSeekMap(long durationUs, long startPosition) {
    }
}
