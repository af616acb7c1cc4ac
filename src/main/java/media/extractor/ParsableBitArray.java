package media.extractor;

/**
 * Wraps an array of bytes and reads bits from it, starting with the least significant bit of each
 * byte.
 */
@Deprecated
final public class ParsableBitArray {

    public final byte[] data;
    public final int limit;

    public int byteOffset;
    public int bitOffset;

    /**
     * Creates a new instance that wraps an existing array.
     *
     * @param data The data to wrap.
     */
    public ParsableBitArray(byte[] data) {
        this.data = data;
        // The limit is fixed at the array length when the instance is built.
        limit = data.length;
    }


    /**
     * Reads a single bit.
     */
    public boolean readBit() {
        // Bits are taken starting from the least significant bit of the current byte.
        boolean returnValue = (((data[byteOffset] & 0xFF) >> bitOffset) & 1) == 1;
        skipBits(1);
        return returnValue;
    }

    /**
     * Reads up to 32 bits.
     *
     * @param numBits The number of bits to read.
     * @return An integer whose bottom {@code numBits} bits hold the read data.
     */
    public int readBits(int numBits) {
        int currentByteIndex = byteOffset;
        // The first piece is whatever is left of the current byte. For example, with bitOffset 3
        // and numBits 10, it takes 5 bits, then one more byte is added above them.
        int bitsRead = Math.min(numBits, 8 - bitOffset);
        int nextByteIndex = currentByteIndex + 1;
        // Shifts bind tighter than &, so this masks the shifted byte down to its low bitsRead
        // bits.
        int returnValue = (data[currentByteIndex] & 0xFF) >> bitOffset & 255 >> 8 - bitsRead;
        while (bitsRead < numBits) {
            returnValue |= (data[nextByteIndex] & 0xFF) << bitsRead;
            bitsRead += 8;
            nextByteIndex++;
        }
        skipBits(numBits);
        // Java takes shift distances mod 32, so 32 bits keep the full mask. In the example above,
        // 13 gathered bits are cut to 10.
        return returnValue & -1 >>> 32 - numBits;
    }

    /**
     * Skips bits and checks that the position stays within the data.
     */
    public void skipBits(int numBits) {
        int numBytes = numBits / 8;
        byteOffset += numBytes;
        bitOffset += numBits - numBytes * 8;
        // This carries a bit overflow into the next byte.
        if (bitOffset > 7) {
            byteOffset++;
            bitOffset -= 8;
        }
        // The position may equal limit only with bitOffset 0, which means exactly at the end of
        // the data.
        com.google.android.exoplayer2.util.Assertions.checkState(
                byteOffset >= 0
                        && (byteOffset < limit || (byteOffset == limit && bitOffset == 0)));
    }
}
