/*
 * Tests the LRU garbage collector against Cache, a fake delegate. Cache holds four targets at
 * sequence numbers 1, 2, 5 and 8, each with a target id equal to its number, and four orphaned
 * documents at 3, 4, 6 and 7. Each entry counts as 100 bytes. collect must skip when the cache is
 * below the byte threshold; otherwise it picks an upper sequence number from the percentile and
 * passes it to removeTargets and removeOrphanedDocuments, sparing active targets. GcTask is timed
 * against the main looper's clock, and a threshold of -1 must turn both collect and GcTask off.
 */
package firestore.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.SparseArray;
import com.google.firebase.firestore.core.Target;
import com.google.firebase.firestore.local.LocalStore;
import com.google.firebase.firestore.local.TargetPurpose;
import com.google.firebase.firestore.util.AsyncQueue;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LruGarbageCollectorTest {

    /** A cache of targets and orphaned documents, sequence numbers 1 to 8, 800 bytes. */
    static final class Cache implements ReferenceDelegate {
        final List<TargetData> targets = new ArrayList<>();
        final List<Long> orphanedDocuments = new ArrayList<>();
        /**
         * Records every bound passed to removeTargets, so a test can count collector runs and read
         * the bound that was chosen.
         */
        final List<Long> upperBounds = new ArrayList<>();

        Cache() {
            for (long seq : new long[] {1, 2, 5, 8}) {
                targets.add(new TargetData(new Target("rooms/" + seq), (int) seq, seq, TargetPurpose.LISTEN));
            }
            for (long seq : new long[] {3, 4, 6, 7}) {
                orphanedDocuments.add(seq);
            }
        }

        @Override
        public void forEachTarget(TargetSequenceCollector collector) {
            for (TargetData target : targets) {
                collector.accept(target);
            }
        }

        @Override
        public long getHighestSequenceNumber() {
            // Counts entries instead of reading sequence numbers; with all eight starting entries
            // in place this gives 8, the highest number in use.
            return targets.size() + orphanedDocuments.size();
        }

        @Override
        public void forEachOrphanedSequenceNumber(SequenceCollector collector) {
            for (Long seq : orphanedDocuments) {
                collector.accept(seq);
            }
        }

        @Override
        public int removeTargets(long upperBound, SparseArray<?> activeTargetIds) {
            upperBounds.add(upperBound);
            int removed = 0;
            for (Iterator<TargetData> it = targets.iterator(); it.hasNext(); ) {
                TargetData target = it.next();
                // A target at or below the bound is still kept when its id is a key in
                // activeTargetIds.
                if (target.sequenceNumber <= upperBound && activeTargetIds.get(target.targetId) == null) {
                    it.remove();
                    removed++;
                }
            }
            return removed;
        }

        @Override
        public int removeOrphanedDocuments(long upperBound) {
            int before = orphanedDocuments.size();
            orphanedDocuments.removeIf(seq -> seq <= upperBound);
            return before - orphanedDocuments.size();
        }

        @Override
        public long getByteSize() {
            return 100L * (targets.size() + orphanedDocuments.size());
        }
    }

    @Test
    public void collectsUpToThePercentileThroughTheDelegate() {
        Cache cache = new Cache();
        // Worked through: 800 bytes is over the 500 threshold. 50 percent of 8 sequence numbers is
        // 4, and the fourth lowest of 1 to 8 is 4. So targets 1 and 2 and documents 3 and 4 fall
        // under the bound, but target 2 is active. That leaves one target and two documents
        // removed, and 500 bytes behind.
        LruGarbageCollector collector = new LruGarbageCollector(cache, new LruGarbageCollector.Params(500, 50));
        SparseArray<Object> active = new SparseArray<>();
        active.put(2, new Object());

        LruGarbageCollector.Results results = collector.collect(active);

        assertTrue(results.hasRun);
        assertEquals(4, results.sequenceNumbersCollected);
        assertEquals(1, results.targetsRemoved);
        assertEquals(2, results.documentsRemoved);
        assertEquals(Long.valueOf(4), cache.upperBounds.get(0));
        assertEquals(3, cache.targets.size());
        assertEquals(2, cache.orphanedDocuments.size());

        // 500 bytes now, under a 600-byte threshold: nothing runs.
        LruGarbageCollector.Results skipped =
                new LruGarbageCollector(cache, new LruGarbageCollector.Params(600, 50)).collect(active);
        assertFalse(skipped.hasRun);
        assertEquals(1, cache.upperBounds.size());
    }

    @Test
    public void runsAMinuteAfterStartThenEveryFiveMinutes() {
        Cache cache = new Cache();
        // A threshold of 0 lets any size run. 25 percent of 8 gives 2 sequence numbers and a bound
        // of 2, which removes targets 1 and 2 and no document, leaving six entries.
        LruGarbageCollector collector = new LruGarbageCollector(cache, new LruGarbageCollector.Params(0, 25));
        LruGarbageCollector.GcTask task = collector.new GcTask(new AsyncQueue(), new LocalStore());

        task.start();
        // Advancing the shadow main looper drives the task's delays: nothing has run at 59
        // seconds, and the first run lands at 60.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertTrue(cache.upperBounds.isEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, cache.upperBounds.size());
        assertEquals(Long.valueOf(2), cache.upperBounds.get(0));
        assertTrue(task.hasRunBefore);
        assertEquals(6, cache.targets.size() + cache.orphanedDocuments.size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertEquals(1, cache.upperBounds.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(2, cache.upperBounds.size());
    }

    @Test
    public void aThresholdOfMinusOneSchedulesNothing() {
        Cache cache = new Cache();
        LruGarbageCollector collector = new LruGarbageCollector(cache, new LruGarbageCollector.Params(-1));

        collector.new GcTask(new AsyncQueue(), new LocalStore()).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));

        assertTrue(cache.upperBounds.isEmpty());
        assertFalse(collector.collect(new SparseArray<>()).hasRun);
    }
}
