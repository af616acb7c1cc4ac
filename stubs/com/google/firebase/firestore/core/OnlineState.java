// Stand-in for Firestore's OnlineState (Firestore isn't served): whether the client thinks it can reach the backend.
package com.google.firebase.firestore.core;

public enum OnlineState {
    UNKNOWN,
    ONLINE,
    OFFLINE
}
