// Stand-in for ExoPlayer's ParsableBitArray as shaded in the ads SDK.
package app.core2;

public final class ParsableBitArray {
    public final byte[] data;
    private int bitPosition;

    public ParsableBitArray(byte[] data) {
        this.data = data;
    }

    public void setPosition(int position) {
        this.bitPosition = position * 8;
    }

    /**
     * No range check here, unlike ExoPlayer, which throws when the skip passes the end of the
     * data.
     */
    public void skipBits(int numBits) {
        bitPosition += numBits;
    }

    public boolean readBit() {
        boolean bit = (data[bitPosition >> 3] & (0x80 >> (bitPosition & 7))) != 0;
        bitPosition++;
        return bit;
    }

    public int readBits(int numBits) {
        int value = 0;
        for (int i = 0; i < numBits; i++) {
            value = value << 1 | (readBit() ? 1 : 0);
        }
        return value;
    }
}
