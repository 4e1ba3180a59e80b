// Stand-in for ExoPlayer's PsExtractor.PesReader as shaded in the ads SDK.
package app.core2;

/**
 * Only state here; ExoPlayer's PesReader also parses PES headers in consume.
 */
public final class PesReader {
    public final ElementaryStreamReader elementaryStreamReader;
    public final TimestampAdjuster timestampAdjuster;
    public final ParsableBitArray pesScratch = new ParsableBitArray(new byte[64]);
    public boolean ptsFlag;
    public boolean dtsFlag;
    public boolean seenFirstDts;

    public PesReader(ElementaryStreamReader elementaryStreamReader, TimestampAdjuster timestampAdjuster) {
        this.elementaryStreamReader = elementaryStreamReader;
        this.timestampAdjuster = timestampAdjuster;
    }
}
