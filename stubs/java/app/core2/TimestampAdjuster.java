// Stand-in for ExoPlayer's TimestampAdjuster as shaded in the ads SDK.
package app.core2;

public final class TimestampAdjuster {
    private long firstSampleTimestampUs;
    private long timestampOffsetUs = -9223372036854775807L;

    /** 90 kHz timestamp to microseconds. */
    public long adjustTsTimestamp(long pts90Khz) {
        return pts90Khz * 1000000L / 90000L;
    }

    public long getFirstSampleTimestampUs() {
        return firstSampleTimestampUs;
    }

    public long getTimestampOffsetUs() {
        return timestampOffsetUs;
    }

    public void reset(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
        this.timestampOffsetUs = -9223372036854775807L;
    }
}
