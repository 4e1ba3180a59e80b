// Stand-in for ExoPlayer's ExtractorInput as shaded in the ads SDK.
package app.core2;

public interface ExtractorInput {
    long getLength();

    long getPosition();

    long getPeekPosition();

    void resetPeekPosition();

    boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput);
}
