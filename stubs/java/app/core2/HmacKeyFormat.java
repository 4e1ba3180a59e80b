// Stand-in for Tink's HmacParameters as shaded in the ads SDK.
package app.core2;

public final class HmacKeyFormat implements KeyFormat {
    public Object hashType;
    public int keySizeBytes;
    public int tagSizeBytes;
    public Object variant;
}
