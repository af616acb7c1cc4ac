package media.extractor;

/**
 * Maps times in a stream to seek points.
 */
@Deprecated
public interface SeekMap {
    /**
     * One or two {@link SeekPoint}s for a requested time.
     */
    final class SeekPoints {
        /**
         * Both points must be non-null, because equals, hashCode and toString call methods on
         * them.
         */
        public final SeekPoint first;

        public final SeekPoint second;

        /**
         * Creates a mapping consisting of two {@link SeekPoint}s.
         *
         * @param first The first seek point.
         * @param second The second seek point.
         */
        public SeekPoints(SeekPoint first, SeekPoint second) {
            this.first = first;
            this.second = second;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            SeekPoints other = (SeekPoints) obj;
            // Two mappings are equal only when both points match in order, so (a, b) differs from
            // (b, a).
            return first.equals(other.first) && second.equals(other.second);
        }

        @Override
        public int hashCode() {
            int result = first.hashCode();
            // The first point is weighted by 31, so swapping the two points usually changes the
            // hash.
            result = 31 * result + second.hashCode();
            return result;
        }

        @Override
        public String toString() {
            // Equal points print once, as "[p]". Different points print as "[p, q]".
            return "[" + first + (first.equals(second) ? "" : ", " + second) + "]";
        }
    }

    /**
     * Returns whether seeking is supported.
     */
    boolean isSeekable();

    /**
     * Returns the duration of the stream in microseconds.
     */
    long getDurationUs();

    /**
     * Maps the specified time to the {@link SeekPoints} to use for seeking.
     *
     * @param timeUs A seek time in microseconds.
     * @return The corresponding {@link SeekPoints}.
     */
    SeekPoints getSeekPoints(long timeUs);

    /** A {@link SeekMap} that does not support seeking. */
    class UnseekableSeekMap implements SeekMap {

        /**
         * Duration is reported as given. Seeking never changes it.
         */
        public final long durationUs;
        public final SeekPoints startPoint;

        /**
         * @param durationUs The duration of the stream in microseconds.
         */
        public UnseekableSeekMap(long durationUs) {
            this(durationUs, /* startPosition= */ 0);
        }

        /**
         * @param durationUs The duration of the stream in microseconds.
         * @param startPosition The position (byte offset) of the start of media.
         */
        public UnseekableSeekMap(long durationUs, long startPosition) {
            this.durationUs = durationUs;
            // A zero start position reuses the shared START instance. Either way, the point's time
            // is 0.
            SeekPoint startSeekPoint = startPosition == 0 ? SeekPoint.START : new SeekPoint(0, startPosition);
            // The same point fills both slots, so every requested time maps to the start of media.
            this.startPoint = new SeekPoints(startSeekPoint, startSeekPoint);
        }

        @Override
        public final boolean isSeekable() {
            return false;
        }

        @Override
        public final long getDurationUs() {
            return durationUs;
        }

        @Override
        public final SeekPoints getSeekPoints(long timeUs) {
            // The requested time is ignored. Every call returns the same instance.
            return startPoint;
        }
    }
}
