// Stand-in for Firebase Firestore (not served by the registry): receives snapshots (or an error) from a listener.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
