// Stand-in for ExoPlayer's DefaultExtractorInput as shaded in the ads SDK.
package app.core2;

public class DefaultExtractorInput implements ExtractorInput {

    @Override
    public long getLength() {
        return -1L;
    }

    @Override
    public long getPosition() {
        return 0L;
    }

    @Override
    public long getPeekPosition() {
        return 0L;
    }

    @Override
    public void resetPeekPosition() {
    }

    /**
     * Always returns false and copies nothing, unlike ExoPlayer, which fills the target and
     * returns true.
     */
    @Override
    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
        return false;
    }

    public boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
        return false;
    }

    public void advancePeekPosition(int length, boolean allowEndOfInput) {
    }

    public void skipFully(int length) {
    }
}
