package firestore.local;

import java.util.Comparator;

public final class ReverseLongComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // The arguments are swapped, giving descending order; non-Long arguments throw
        // ClassCastException.
        return ((Long) obj2).compareTo((Long) obj);
    }
}
