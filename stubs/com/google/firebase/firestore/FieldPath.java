// Stand-in for Firebase Firestore (not served by the registry): a field name given as segments (nested fields).
package com.google.firebase.firestore;

public final class FieldPath {
    final String dotted;

    private FieldPath(String dotted) {
        this.dotted = dotted;
    }

    public static FieldPath of(String... fieldNames) {
        if (fieldNames.length == 0) throw new IllegalArgumentException("Invalid field path");
        // Unlike Firestore, a segment containing a dot later splits into nested fields here.
        return new FieldPath(String.join(".", fieldNames));
    }
}
