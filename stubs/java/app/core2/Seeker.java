// Stand-in for ExoPlayer's BinarySearchSeeker as shaded in the ads SDK.
package app.core2;

public class Seeker {

    public boolean isSeeking() {
        return false;
    }

    public int handlePendingSeek(ExtractorInput input, PositionHolder seekPositionHolder) {
        return 0;
    }

    public void setSeekTargetUs(long timeUs) {
    }
}
