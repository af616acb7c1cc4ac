// Stand-in for Firestore's LocalStore (Firestore isn't served): only the garbage-collection pass the LRU collector's scheduler runs, over the targets the store keeps active (none are allocated through this stand-in).
package com.google.firebase.firestore.local;

import android.util.SparseArray;
import firestore.local.LruGarbageCollector;

public final class LocalStore {
    private final SparseArray<Object> activeTargets = new SparseArray<>();

    /** Runs one collection pass; the store's active targets are never removed. */
    public synchronized LruGarbageCollector.Results collectGarbage(LruGarbageCollector garbageCollector) {
        return garbageCollector.collect(activeTargets);
    }
}
