// Stand-in for Firestore's TargetPurpose (Firestore isn't served): why a query target is listened to.
package com.google.firebase.firestore.local;

public enum TargetPurpose {
    LISTEN,
    EXISTENCE_FILTER_MISMATCH,
    EXISTENCE_FILTER_MISMATCH_BLOOM,
    LIMBO_RESOLUTION
}
