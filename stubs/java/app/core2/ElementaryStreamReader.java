// Stand-in for ExoPlayer's ElementaryStreamReader as shaded in the ads SDK.
package app.core2;

public class ElementaryStreamReader {

    public void seek() {
    }

    public void createTracks(ExtractorOutput output, TrackIdGenerator idGenerator) {
    }

    public void packetStarted(long pesTimeUs, int flags) {
    }

    public void consume(ParsableByteArray data) {
    }

    public void packetFinished(boolean isEndOfInput) {
    }
}
