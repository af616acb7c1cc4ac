/*
 * Plain mutable counters with no methods, so callers increment the public fields directly.
 */
package app.media.decoder;

/**
 * Counts of what a decoder did.
 */
public final class DecoderStats {
    public int decoderInitCount;
    public int renderedOutputBufferCount;
    public int droppedBufferCount;
}
