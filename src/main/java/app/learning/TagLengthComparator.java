/*
 * Orders strings by length, shortest first; parseLessons sorts each lesson's tags with it.
 */
package app.learning;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class TagLengthComparator<T> implements Comparator {

    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(((String) a).length(),
            ((String) b).length());
    }
}
