// Stand-in for Firestore's Assert (Firestore isn't served): an internal check that fails with an AssertionError.
package com.google.firebase.firestore.util;

public final class Assert {
    private Assert() { }

    public static void hardAssert(boolean condition, String messageFormat, Object... args) {
        if (!condition) {
            throw fail(messageFormat, args);
        }
    }

    public static AssertionError fail(String messageFormat, Object... args) {
        throw new AssertionError("INTERNAL ASSERTION FAILED: " + String.format(messageFormat, args));
    }
}
