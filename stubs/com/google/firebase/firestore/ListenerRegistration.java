// Stand-in for Firebase Firestore (not served by the registry): a live snapshot listener that can be stopped.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
