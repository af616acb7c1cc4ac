/*
 * Supplies the cache size, sequence numbers and removal operations that
 * LruGarbageCollector.collect calls during one pass.
 */
package firestore.local;

import android.util.SparseArray;

public interface ReferenceDelegate
{
    void forEachTarget(TargetSequenceCollector collector);

    long getHighestSequenceNumber();

    void forEachOrphanedSequenceNumber(SequenceCollector collector);

    int removeTargets(long upperBound, SparseArray<?> sparseArray);

    int removeOrphanedDocuments(long upperBound);

    long getByteSize();


}
