// Stand-in for ExoPlayer's PsBinarySearchSeeker as shaded in the ads SDK.
package app.core2;

public final class TimestampSeeker extends Seeker {
    public Object seekMap;

    public TimestampSeeker(TimestampAdjuster scrTimestampAdjuster, long streamDurationUs, long inputLength) {
    }
}
