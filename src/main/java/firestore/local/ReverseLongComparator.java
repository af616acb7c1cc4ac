/*
 * Orders Long values largest first by swapping the compared arguments.
 */
package firestore.local;

import java.util.Comparator;

public final class ReverseLongComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return ((Long) second).compareTo((Long) first);
    }
}
