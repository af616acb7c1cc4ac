/*
 * Tests ParsableBitArray's bit order, its byte and bit offsets, and its check against reading past
 * the end.
 */
package media.extractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ParsableBitArrayTest {
    @Test
    public void readsBitsFromTheLowEndOfEachByte() {
        ParsableBitArray bits = new ParsableBitArray(new byte[]{(byte) 0b1010_0101, (byte) 0xFF, 0x12});

        assertTrue(bits.readBit());
        assertFalse(bits.readBit());
        // Bits come least significant first. After the low 1 and a 0, bits 2 to 5 of 1010_0101 are
        // 1, 0, 0, 1, which give 0b1001. The next ten bits take the remaining 0 and 1 plus all of
        // 0xFF, giving 2 + 0xFF × 4 = 1022.
        assertEquals(0b1001, bits.readBits(4));
        assertEquals(0b11_1111_1110, bits.readBits(10));
        assertEquals(2, bits.byteOffset);
        assertEquals(0, bits.bitOffset);
        assertEquals(2, bits.readBits(4));
        // The low nibble of 0x12, which is 2, is read before its high nibble, 1.
        assertEquals(1, bits.readBits(4));
        assertEquals(3, bits.byteOffset);
        assertEquals(0, bits.bitOffset);
    }

    @Test(expected = IllegalStateException.class)
    public void readingPastTheEndFails() {
        ParsableBitArray bits = new ParsableBitArray(new byte[]{1});
        bits.skipBits(9);
    }
}
