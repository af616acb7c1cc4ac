/*
 * Orders strings by length, shortest first; lesson tags are sorted with it after a full fetch.
 */
package app.learning;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class StringLengthComparator<T> implements Comparator {

    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(((String) a).length(),
            ((String) b).length());
    }
}
