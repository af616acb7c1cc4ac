package media.extractor;

import com.google.android.exoplayer2.Format;

import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;
import java.util.Arrays;

/**
 * Receives track level data.
 */
@Deprecated
public interface TrackOutput {

    /**
     * Called when the format of the track has been extracted.
     *
     * @param format The extracted format.
     */
    void format(Format format);

    /**
     * Delegates to {@link #readFromInput(com.google.android.exoplayer2.upstream.DataReader, int, boolean)}.
     */
    default int readSample(com.google.android.exoplayer2.upstream.DataReader input, int length, boolean allowEndOfInput)
            throws IOException {
        // This forwards unchanged, so an implementation needs to override only readFromInput for
        // both entry points to work.
        return readFromInput(input, length, allowEndOfInput);
    }

    /**
     * Delegates to {@link #writeSampleData(int, ParsableByteArray)}.
     */
    default void appendSampleData(int length, ParsableByteArray data) {
        // This forwards unchanged, so overriding writeSampleData alone covers both entry points.
        writeSampleData(length, data);
    }

    /**
     * Called to upload sample data for the current track.
     *
     * @param input Input from which to read the data.
     * @param length The maximum number of bytes to attempt to read.
     * @param allowEndOfInput Whether reaching the end of the input is allowed.
     */
    int readFromInput(com.google.android.exoplayer2.upstream.DataReader input, int length, boolean allowEndOfInput) throws IOException;

    /**
     * Called to upload sample data for the current track.
     *
     * @param length The number of bytes to read.
     * @param data The buffer from which to read the sample data.
     */
    void writeSampleData(int length, ParsableByteArray data);

    /**
     * Called with the metadata of a sample.
     *
     * @param timeUs The media timestamp associated with the sample, in microseconds.
     * @param flags Flags associated with the sample.
     * @param size The size of the sample data, in bytes.
     * @param offset The offset of the sample data.
     * @param cryptoData The encryption data of the sample.
     */
    void sampleMetadata(
            long timeUs, int flags, int size, int offset, CryptoData cryptoData);

    /**
     * Holds data used to decrypt encrypted samples.
     */
    final class CryptoData {

        /**
         * The encryption mode for the sample.
         */
        public final int cryptoMode;

        /**
         * The encryption key associated with the sample.
         */
        public final byte[] encryptionKey;

        /**
         * The number of encrypted blocks in the encryption pattern.
         */
        public final int encryptedBlocks;

        /**
         * The number of clear blocks in the encryption pattern.
         */
        public final int clearBlocks;

        /**
         * @param cryptoMode The type of crypto transformation applied.
         * @param encryptionKey The key associated with the sample.
         * @param encryptedBlocks The number of encrypted blocks in the encryption pattern.
         * @param clearBlocks The number of clear blocks in the encryption pattern.
         */
        public CryptoData(
                int cryptoMode, byte[] encryptionKey, int encryptedBlocks, int clearBlocks) {
            this.cryptoMode = cryptoMode;
            // The key array is kept by reference. Later writes to it change what equals and
            // hashCode see.
            this.encryptionKey = encryptionKey;
            this.encryptedBlocks = encryptedBlocks;
            this.clearBlocks = clearBlocks;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            CryptoData other = (CryptoData) o;
            // The integer fields are compared first, so a mismatch there skips the array
            // comparison.
            return cryptoMode == other.cryptoMode
                    && encryptedBlocks == other.encryptedBlocks
                    && clearBlocks == other.clearBlocks
                    && Arrays.equals(encryptionKey, other.encryptionKey);
        }

        @Override
        public int hashCode() {
            int result = cryptoMode;
            // The array hash is content-based to match equals. A null key hashes to 0.
            result = 31 * result + Arrays.hashCode(encryptionKey);
            result = 31 * result + encryptedBlocks;
            result = 31 * result + clearBlocks;
            return result;
        }
    }
}
