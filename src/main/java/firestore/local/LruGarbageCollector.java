/*
 * Prunes the local cache by lowest sequence number and schedules when that happens. collect reads
 * the cache size and sequence numbers from a ReferenceDelegate and finds a cut-off with
 * TopSequenceNumbers. It then has the delegate remove targets and orphaned documents up to that
 * cut-off. GcTask only schedules passes on an AsyncQueue.
 */
package firestore.local;

import android.util.SparseArray;

import app.activitycompat.DispatchRunnable;

import com.google.firebase.firestore.local.LocalStore;
import com.google.firebase.firestore.util.AsyncQueue;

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
        public final LruGarbageCollector garbageCollector = LruGarbageCollector.this;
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
            // A size threshold of -1 turns collection off, so nothing is scheduled.
            if (LruGarbageCollector.this.params.sizeThreshold != -1)
            {
                // One minute while hasRunBefore is false and five minutes once it is true; this
                // method never sets the flag itself.
                long delay = this.hasRunBefore ? LONG_DELAY_MS : SHORT_DELAY_MS;

                asyncQueue.enqueueAfterDelay(AsyncQueue.TimerId.GARBAGE_COLLECTION, delay, new DispatchRunnable(this, 1));
            }
        }

    }

    public static final class TopSequenceNumbers {
        /**
         * Reverse order makes the PriorityQueue a max-heap, so peek gives the largest number kept.
         */
        public static final ReverseLongComparator REVERSE_ORDER = new ReverseLongComparator();
        public final int maxSize;
        public final PriorityQueue<Long> heap;

        public TopSequenceNumbers(int maxSize) {
            this.maxSize = maxSize;
            this.heap = new PriorityQueue<>(maxSize, REVERSE_ORDER);
        }

        /**
         * Keeps the maxSize smallest numbers seen: every number is added until the heap is full,
         * and after that a number replaces the current largest only if it is strictly smaller.
         * With maxSize 3 and inputs 5, 9, 2, 7, the heap holds 9, 5, 2, then 7 evicts 9 and
         * becomes peek. A number equal to peek is dropped.
         */
        public final void add(Long sequenceNumber) {
            if (this.heap.size() < this.maxSize) {
                this.heap.add(sequenceNumber);
                return;
            }
            if (sequenceNumber < this.heap.peek()) {
                this.heap.poll();
                this.heap.add(sequenceNumber);
            }
        }
    }

    /**
     * One collection pass. Nothing runs while collection is off (threshold -1) or the cache is
     * smaller than the threshold. Otherwise the lowest percentileToCollect percent of the sequence
     * numbers in use give the upper bound, and targets and orphaned documents at or below it are
     * removed, except the targets in activeTargetIds.
     */
    public final Results collect(SparseArray<?> activeTargetIds)
    {
        if (this.params.sizeThreshold == -1 || this.delegate.getByteSize() < this.params.sizeThreshold)
        {
            return new Results(false, 0, 0, 0);
        }
        // getHighestSequenceNumber is the count of sequence numbers in use.
        int count = (int) ((this.params.percentileToCollect / 100.0f) * this.delegate.getHighestSequenceNumber());
        long upperBound = -1L;
        // Also guards the heap, since a PriorityQueue rejects an initial capacity below 1.
        if (count > 0)
        {
            TopSequenceNumbers top = new TopSequenceNumbers(count);
            // Targets and orphaned documents feed one shared heap, so a single cut-off covers both
            // kinds.
            this.delegate.forEachTarget(new TargetSequenceCollector(top));
            this.delegate.forEachOrphanedSequenceNumber(new SequenceCollector(top));
            // The heap's head is the highest of the kept numbers and becomes the cut-off; if
            // nothing was fed in, -1 stays.
            Long highestKept = top.heap.peek();
            if (highestKept != null)
            {
                upperBound = highestKept;
            }
        }
        // Removal runs even when count is 0, with -1 as the bound.
        int targetsRemoved = this.delegate.removeTargets(upperBound, activeTargetIds);
        int documentsRemoved = this.delegate.removeOrphanedDocuments(upperBound);
        // Reports count as the numbers collected, not how many the heap actually received.
        return new Results(true, count, targetsRemoved, documentsRemoved);
    }

    public static final class Params
    {
        public static final int DEFAULT_PERCENTILE_TO_COLLECT = 10;
        /**
         * Byte size at which collection starts; -1 disables it both in collect and in
         * GcTask.start.
         */
        public final long sizeThreshold;
        public final int percentileToCollect;
        public Params(long sizeThreshold)
        {
            this(sizeThreshold, DEFAULT_PERCENTILE_TO_COLLECT);
        }
        public Params(long sizeThreshold, int percentileToCollect)
        {
            this.sizeThreshold = sizeThreshold;
            this.percentileToCollect = percentileToCollect;
        }
    }

    public static final class Results
    {
        /**
         * False only when collect returned early, in which case all counts are 0.
         */
        public final boolean hasRun;
        public final int sequenceNumbersCollected;
        public final int targetsRemoved;
        public final int documentsRemoved;
        public Results(boolean hasRun, int sequenceNumbersCollected, int targetsRemoved, int documentsRemoved)
        {
            this.hasRun = hasRun;
            this.sequenceNumbersCollected = sequenceNumbersCollected;
            this.targetsRemoved = targetsRemoved;
            this.documentsRemoved = documentsRemoved;
        }
    }
    public static final class Sentinel{}
}
