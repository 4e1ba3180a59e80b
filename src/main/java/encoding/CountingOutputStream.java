package encoding;

import java.io.OutputStream;

/**
 * OutputStream that doesn't output anything and keeps byte count of what was written into it.
 */
public final class CountingOutputStream extends OutputStream {

    /**
     * Nothing in this class resets it; each write only adds to it.
     */
    public long byteCount = 0;

    /** @param b0 Byte written into the stream. */
    @Override
    public final void write(int b0) {
        byteCount++;
    }

    /** @param output Bytes written into the stream. */
    @Override
    public final void write(byte[] output) {
        byteCount += output.length;
    }

    /**
     * @param b0Array Bytes written into the stream.
     * @param offset Offset used.
     * @param length Length of bytes.
     */
    @Override
    public final void write(byte[] b0Array, int offset, int length) {
        // Same range checks as OutputStream; the last one catches int overflow, e.g. offset 10
        // plus length Integer.MAX_VALUE wraps negative.
        if ((offset < 0)
                || (offset > b0Array.length)
                || (length < 0)
                || ((offset + length) > b0Array.length)
                || ((offset + length) < 0)) {
            throw new IndexOutOfBoundsException();
        }

        byteCount += length;
    }
}
