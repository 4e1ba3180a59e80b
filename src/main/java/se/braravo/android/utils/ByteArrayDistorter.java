package se.braravo.android.utils;

/**
 * The save-file format: each byte is XORed with a key that rolls with its position, so that
 * saved files are not plain text. undistort(distort(x)) gives x back.
 */
public final class ByteArrayDistorter {

    private static final int KEY = 0x5A;

    public static byte[] distort(byte[] data) {
        return transform(data);
    }

    public static byte[] undistort(byte[] data) {
        return transform(data);
    }

    private static byte[] transform(byte[] data) {
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = (byte)(data[i] ^ (KEY + i * 31));
        }
        return result;
    }
}
