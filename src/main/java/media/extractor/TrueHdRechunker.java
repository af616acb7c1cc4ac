package media.extractor;

import com.google.android.exoplayer2.extractor.ExtractorInput;

import java.io.IOException;

/**
 * Groups the samples of a TrueHD stream into chunks of up to 16 samples.
 */
@Deprecated
public final class TrueHdRechunker {

    /** Maximum number of samples in a chunk. */
    private static final int MAX_SAMPLE_CHUNK_SIZE = 16;

    /**
     * Holds the first 10 bytes read by detectSyncframePrefix. Indices 4 to 9 are checked there.
     */
    public final byte[] syncframePrefix = new byte[10];

    public boolean foundSyncframePrefix;
    public int sampleCount;
    public int chunkSize;
    public int chunkFlags;
    public long chunkTimeUs;
    public int nextSampleOffset;

    /**
     * Adds the metadata of a sample to the current chunk.
     */
    public void sampleMetadata(
            TrackOutput output,
            long timeUs,
            int sampleFlags,
            int size,
            int offset,
            TrackOutput.CryptoData cryptoData) {
        // A sample's offset plus its size must not fall below the previous sample's offset. For
        // example, with a previous offset of 100 and a size of 40, the offset must be at least 60.
        if (!(nextSampleOffset <= offset + size)) {
            throw new IllegalStateException("TrueHD chunk samples must be contiguous in the sample queue.");
        }
        // Until a prefix is found, metadata is dropped and nothing is counted.
        if (!foundSyncframePrefix) {
            return;
        }
        // The first sample of a chunk fixes its time and flags. Later samples only add their size.
        if (sampleCount++ == 0) {
            chunkTimeUs = timeUs;
            chunkFlags = sampleFlags;
            chunkSize = 0;
        }
        chunkSize += size;
        // The chunk is reported with the offset of its most recent sample.
        nextSampleOffset = offset;
        // The 16th sample flushes the chunk, which resets sampleCount to 0.
        if (sampleCount >= MAX_SAMPLE_CHUNK_SIZE) {
            outputPendingSampleMetadata(output, cryptoData);
        }
    }

    /**
     * Outputs the metadata for the current chunk.
     *
     * @param output The {@link TrackOutput} to output the sample metadata to.
     * @param cryptoData The encryption data passed with the metadata.
     */
    public void outputPendingSampleMetadata(TrackOutput output, TrackOutput.CryptoData cryptoData) {
        // With nothing pending this does nothing, so calling it twice emits the chunk only once.
        if (sampleCount > 0) {
            output.sampleMetadata(
                    chunkTimeUs, chunkFlags, chunkSize, nextSampleOffset, cryptoData);
            sampleCount = 0;
        }
    }

    public void detectSyncframePrefix(ExtractorInput input) throws IOException {
        // Once set, the flag is never cleared here, so the bytes are read only until the first
        // match.
        if (foundSyncframePrefix) {
            return;
        }
        byte[] syncframePrefix = this.syncframePrefix;
        input.peekFully(syncframePrefix, 0, 10);
        input.resetPeekPosition();
        // Sync bytes 0xF8 0x72 0x6F followed by 0xBA or 0xBB.
        if (syncframePrefix[4] == -8 && syncframePrefix[5] == 114 && syncframePrefix[6] == 111) {
            byte formatByte = syncframePrefix[7];
            // Masking off the low bit accepts both 186 and 187. The bits tested next come from
            // index 9 for 187 and from index 8 otherwise.
            if ((formatByte & 0xfe) == 186
                    && 40 << (syncframePrefix[(formatByte & 0xff) == 187 ? 9 : 8] >> 4 & 7) != 0) {
                this.foundSyncframePrefix = true;
            }
        }
    }
}
