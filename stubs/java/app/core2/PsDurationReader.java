// Stand-in for ExoPlayer's PsDurationReader as shaded in the ads SDK.
package app.core2;

public final class PsDurationReader {
    public final TimestampAdjuster scrTimestampAdjuster = new TimestampAdjuster();
    public final ParsableByteArray packetBuffer = new ParsableByteArray(0);
    public boolean isDurationReadFinished;
    public boolean isFirstScrValueRead;
    public boolean isLastScrValueRead;
    public long firstScrValue = -9223372036854775807L;
    public long lastScrValue = -9223372036854775807L;
    public long durationUs = -9223372036854775807L;

    public int finishReadDuration(ExtractorInput input) {
        isDurationReadFinished = true;
        input.resetPeekPosition();
        return 0;
    }

    public static int peekIntAtPosition(byte[] data, int position) {
        return (data[position] & 0xFF) << 24 | (data[position + 1] & 0xFF) << 16 | (data[position + 2] & 0xFF) << 8 | data[position + 3] & 0xFF;
    }

    /**
     * This stub always returns the fixed value and ignores the buffer; ExoPlayer reads the SCR
     * from the pack header.
     */
    public static long readScrValueFromPack(ParsableByteArray packetBuffer) {
        return -9223372036854775807L;
    }
}
