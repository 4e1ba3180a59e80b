// Stand-in for ExoPlayer's ExtractorOutput as shaded in the ads SDK.
package app.core2;

public interface ExtractorOutput {

    void flush();

    Subscription open(int type, int track);

    void subscribe(Listener listener);

    default void endTracks() {
    }

    default void seekMap(SeekMap seekMap) {
    }
}
