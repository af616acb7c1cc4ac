// Stand-in for Firebase Firestore (not served by the registry): set() that merges into the document instead of replacing it.
package com.google.firebase.firestore;

public final class SetOptions {
    private SetOptions() {
    }

    public static SetOptions merge() {
        return new SetOptions();
    }
}
