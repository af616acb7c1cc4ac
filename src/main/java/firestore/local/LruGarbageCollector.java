package firestore.local;

import app.activitycompat.DispatchRunnable;

import firestore.util.AsyncQueue;

import java.util.PriorityQueue;
import java.util.concurrent.TimeUnit;

public final class LruGarbageCollector
{
    public final Params params;
    public final ReferenceDelegate delegate;
    public static final long SHORT_DELAY_MS;
    public static final long LONG_DELAY_MS;

    public LruGarbageCollector(ReferenceDelegate referenceDelegate, Params params)
    {
        this.delegate = referenceDelegate;
        this.params = params;
    }

    static
    {

        SHORT_DELAY_MS = TimeUnit.MINUTES.toMillis(1L);
        LONG_DELAY_MS = TimeUnit.MINUTES.toMillis(5L);
    }

    public final class GcTask implements GcStarter {
        public boolean hasRunBefore = false;
        public final AsyncQueue asyncQueue;
        public final LocalStore localStore;

        public GcTask(AsyncQueue asyncQueue, LocalStore localStore) {

            this.asyncQueue = asyncQueue;
            this.localStore = localStore;
        }

        @Override
        public final void start()
        {
            // A threshold of -1 turns collection off, so no run is scheduled.
            if (LruGarbageCollector.this.params.sizeThreshold != -1)
            {
                // The first run waits SHORT_DELAY_MS (60,000 ms), later runs LONG_DELAY_MS
                // (300,000 ms).
                long delay = this.hasRunBefore ? LONG_DELAY_MS : SHORT_DELAY_MS;

                asyncQueue.schedule(AsyncQueue.TimerId.GARBAGE_COLLECTION, delay, new DispatchRunnable(this, 1));
            }
        }

    }

    /**
     * Keeps the maxSize smallest sequence numbers seen. Example: with maxSize 2, adding 5, 3, 4
     * keeps 3 and 4.
     */
    public static final class TopSequenceNumbers {
        public static final ReverseLongComparator REVERSE_ORDER = new ReverseLongComparator();
        public final int maxSize;
        public final PriorityQueue<Long> heap;

        public TopSequenceNumbers(int maxSize) {
            this.maxSize = maxSize;
            // REVERSE_ORDER makes this a max-heap, so peek() is the largest value kept.
            // PriorityQueue rejects a maxSize below 1 with IllegalArgumentException.
            this.heap = new PriorityQueue<>(maxSize, REVERSE_ORDER);
        }

        public final void add(Long l) {
            if (this.heap.size() < this.maxSize) {
                this.heap.add(l);
                return;
            }
            // Replaces the largest kept value only when the new one is strictly smaller; equal
            // values are ignored.
            if (l < this.heap.peek()) {
                this.heap.poll();
                this.heap.add(l);
            }
        }
    }

    public static final class Params
    {
        public final long sizeThreshold;
        public Params(long sizeThreshold)
        {
            this.sizeThreshold = sizeThreshold;
        }
    }
    public static final class Sentinel{}
}
