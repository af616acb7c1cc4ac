// Stand-in for ExoPlayer 2's ParsableByteArray (ExoPlayer ships as AARs with resources, which can't run here): bytes with a read position.
package com.google.android.exoplayer2.util;

public final class ParsableByteArray {
    private final byte[] data;
    private int position;

    public ParsableByteArray(byte[] data) {
        this.data = data;
    }

    public byte[] getData() { return data; }

    public int bytesLeft() { return data.length - position; }

    public void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }
}
