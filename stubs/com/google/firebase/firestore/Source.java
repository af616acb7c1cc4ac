// Stand-in for Firebase Firestore (not served by the registry): where a read should come from; the in-memory store ignores it.
package com.google.firebase.firestore;

public enum Source {
    DEFAULT,
    SERVER,
    CACHE
}
