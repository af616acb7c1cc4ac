/*
 * OutputStream that keeps no data and only adds to count: 1 per write(int), the array length for
 * write(byte[]), and len for the ranged write.
 */
package protobuf;

import java.io.OutputStream;

/**
 * Discards what is written and counts the bytes in count.
 */
public final class CountingOutputStream extends OutputStream {
    public long count;

    @Override
    public final void write(int b) {
        this.count++;
    }

    @Override
    public final void write(byte[] b) {
        this.count += b.length;
    }

    @Override
    public final void write(byte[] b, int off, int len) {
        // For example, write(new byte[10], 8, 5) throws because 8 + 5 > 10, while write(new
        // byte[10], 2, 5) adds 5.
        if (off < 0 || len < 0 || off + len > b.length) {
            throw new IndexOutOfBoundsException();
        }
        this.count += len;
    }
}
