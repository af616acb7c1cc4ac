/*
 * Tests TrueHdRechunker with a fake input and a fake output. detectSyncframePrefix peeks the first
 * ten bytes of a BytesInput and must reset the peek position once. Samples given before detection
 * are not counted. After detection, sampleMetadata gathers samples and hands Samples one combined
 * entry per sixteen, and outputPendingSampleMetadata flushes what is left.
 */
package media.extractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TrueHdRechunkerTest {

    /** Bytes read from the front of an array; a peek looks ahead without moving the read position. */
    private static final class BytesInput implements ExtractorInput {
        final byte[] data;
        int peekPosition;
        int resets;

        BytesInput(byte[] data) {
            this.data = data;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) {
            // Always copies from the start of data, however much has been read before.
            System.arraycopy(data, 0, buffer, offset, length);
            return length;
        }

        @Override
        public void peekFully(byte[] target, int offset, int length) {
            System.arraycopy(data, peekPosition, target, offset, length);
            peekPosition += length;
        }

        @Override
        public void resetPeekPosition() {
            peekPosition = 0;
            resets++;
        }
    }

    /** Keeps the sample metadata it is given. */
    private static final class Samples implements TrackOutput {
        /**
         * Each entry is {timeUs, flags, size, offset}, widened to long.
         */
        final List<long[]> metadata = new ArrayList<>();

        @Override
        public void format(Format format) {
        }

        @Override
        public int readFromInput(DataReader input, int length, boolean allowEndOfInput) {
            return 0;
        }

        @Override
        public void writeSampleData(int length, ParsableByteArray data) {
        }

        @Override
        public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
            metadata.add(new long[]{timeUs, flags, size, offset});
        }
    }

    private static byte[] syncframe(int formatByte) {
        // Ten bytes with the format byte in the eighth place; the tests vary only that byte to see
        // which values count as a syncframe.
        return new byte[]{0, 0, 0, 0, (byte) 0xF8, 0x72, 0x6F, (byte) formatByte, 0x10, 0x10};
    }

    @Test
    public void sixteenSamplesAfterASyncframeBecomeOneChunk() throws Exception {
        TrueHdRechunker rechunker = new TrueHdRechunker();
        Samples output = new Samples();
        rechunker.sampleMetadata(output, 0L, 1, 40, 0, null);
        assertEquals(0, rechunker.sampleCount);

        BytesInput input = new BytesInput(syncframe(0xBA));
        rechunker.detectSyncframePrefix(input);
        assertTrue(rechunker.foundSyncframePrefix);
        assertEquals(1, input.resets);

        for (int i = 0; i < 18; i++) {
            // Eighteen 40-byte samples, each at an offset 40 more than the one before, with only
            // the first marked by flag 1.
            rechunker.sampleMetadata(output, 1_000L * i, i == 0 ? 1 : 0, 40, 40 * i, null);
        }
        // Sixteen samples make one entry. It takes the first sample's time 0 and flag 1, a size of
        // 16 × 40 = 640 bytes, and the sixteenth sample's offset, 40 × 15 = 600. Samples 16 and 17
        // are left waiting.
        assertEquals(1, output.metadata.size());
        assertEquals(0L, output.metadata.get(0)[0]);
        assertEquals(1L, output.metadata.get(0)[1]);
        assertEquals(640L, output.metadata.get(0)[2]);
        assertEquals(600L, output.metadata.get(0)[3]);

        rechunker.outputPendingSampleMetadata(output, null);
        // The first flush writes the two waiting samples as one 80-byte entry; the second finds
        // nothing left and writes nothing.
        rechunker.outputPendingSampleMetadata(output, null);
        assertEquals(2, output.metadata.size());
        assertEquals(80L, output.metadata.get(1)[2]);
    }

    @Test
    public void otherBytesAreNoSyncframe() throws Exception {
        TrueHdRechunker rechunker = new TrueHdRechunker();
        rechunker.detectSyncframePrefix(new BytesInput(syncframe(0xBC)));
        assertFalse(rechunker.foundSyncframePrefix);
    }

    @Test(expected = IllegalStateException.class)
    public void samplesMustBeContiguous() throws Exception {
        TrueHdRechunker rechunker = new TrueHdRechunker();
        // The byte 0xBB is accepted too, so the samples below are taken. An offset of 50 following
        // one of 100 breaks the order the rechunker checks, and it throws.
        rechunker.detectSyncframePrefix(new BytesInput(syncframe(0xBB)));
        rechunker.sampleMetadata(new Samples(), 0L, 0, 40, 100, null);
        rechunker.sampleMetadata(new Samples(), 0L, 0, 40, 50, null);
    }
}
