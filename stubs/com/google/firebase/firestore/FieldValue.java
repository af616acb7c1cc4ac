// Stand-in for Firebase Firestore (not served by the registry): field operations the in-memory store applies on write.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;

public abstract class FieldValue {
    FieldValue() {
    }

    // The field's new value, given its current value (null when absent).
    abstract Object apply(Object current);

    public static FieldValue arrayUnion(Object... elements) {
        List<Object> added = Mapper.toStoreList(elements);
        return new FieldValue() {
            Object apply(Object current) {
                List<Object> out = current instanceof List ? new ArrayList<>((List<?>) current) : new ArrayList<>();
                for (Object e : added) {
                    if (!Mapper.containsValue(out, e)) out.add(e);
                }
                return out;
            }
        };
    }

    public static FieldValue arrayRemove(Object... elements) {
        List<Object> removed = Mapper.toStoreList(elements);
        return new FieldValue() {
            Object apply(Object current) {
                List<Object> out = new ArrayList<>();
                if (current instanceof List) {
                    for (Object e : (List<?>) current) {
                        if (!Mapper.containsValue(removed, e)) out.add(e);
                    }
                }
                return out;
            }
        };
    }

    public static FieldValue increment(long l) {
        return new FieldValue() {
            Object apply(Object current) {
                // Here a Long sum that overflows wraps around, unlike Firestore, which resolves
                // integer overflow to Long.MAX_VALUE or Long.MIN_VALUE.
                if (current instanceof Long) return (Long) current + l;
                if (current instanceof Double) return (Double) current + l;
                return l;
            }
        };
    }
}
