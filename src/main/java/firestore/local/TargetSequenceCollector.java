/*
 * Used with forEachTarget in collect: each value passed in is cast to TargetData, and only its
 * sequence number is offered to the shared TopSequenceNumbers heap, next to the orphaned-document
 * numbers.
 */
package firestore.local;

import com.google.firebase.firestore.util.Consumer;

public final class TargetSequenceCollector implements Consumer {

    public final LruGarbageCollector.TopSequenceNumbers sequenceNumbers;

    public TargetSequenceCollector(LruGarbageCollector.TopSequenceNumbers topSequenceNumbers) {
        this.sequenceNumbers = topSequenceNumbers;
    }

    @Override // com.google.firebase.firestore.util.Consumer
    public final void accept(Object target) {
        TargetData targetData = (TargetData) target;
        this.sequenceNumbers.add(targetData.sequenceNumber);
    }
}
