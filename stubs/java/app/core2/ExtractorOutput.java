// Stand-in for ExoPlayer's ExtractorOutput as shaded in the ads SDK.
package app.core2;

public interface ExtractorOutput {

    default void endTracks() {
    }

    default void seekMap(SeekMap seekMap) {
    }
}
