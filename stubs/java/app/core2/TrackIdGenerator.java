// Stand-in for ExoPlayer's TsPayloadReader.TrackIdGenerator as shaded in the ads SDK.
package app.core2;

public final class TrackIdGenerator {

    public TrackIdGenerator(int programNumber, int firstTrackId, int trackIdIncrement) {
    }
}
