/*
 * Used with forEachOrphanedSequenceNumber in collect: each value passed in is cast to Long and
 * offered to the shared TopSequenceNumbers heap.
 */
package firestore.local;

import com.google.firebase.firestore.util.Consumer;

public final class SequenceCollector implements Consumer {

    public final LruGarbageCollector.TopSequenceNumbers sequenceNumbers;

    public SequenceCollector(LruGarbageCollector.TopSequenceNumbers topSequenceNumbers) {
        this.sequenceNumbers = topSequenceNumbers;
    }

    @Override // com.google.firebase.firestore.util.Consumer
    public final void accept(Object sequenceNumber) {
        this.sequenceNumbers.add((Long) sequenceNumber);
    }
}
