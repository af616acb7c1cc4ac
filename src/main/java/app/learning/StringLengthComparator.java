package app.learning;

import app.activitycompat.ApiHelper;

import java.util.Comparator;

/**
 * Orders strings by length, shortest first; throws if either string is null.
 */
public final class StringLengthComparator<T> implements Comparator {

    @Override
    public final int compare(Object a, Object b) {
        return ApiHelper.compareNullable(((String) a).length(),
            ((String) b).length());
    }
}
