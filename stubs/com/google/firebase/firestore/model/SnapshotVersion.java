// Stand-in for Firestore's SnapshotVersion (Firestore isn't served): the time of a server snapshot, compared by value; NONE is the version before any snapshot.
package com.google.firebase.firestore.model;

import com.google.firebase.Timestamp;

/**
 * Unlike Firestore's SnapshotVersion, this one is not Comparable and has no compareTo.
 */
public final class SnapshotVersion {
    public static final SnapshotVersion NONE = new SnapshotVersion(new Timestamp(0, 0));

    private final Timestamp timestamp;

    public SnapshotVersion(Timestamp timestamp) {
        this.timestamp = timestamp;
    }

    public Timestamp getTimestamp() {
        return timestamp;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof SnapshotVersion && timestamp.equals(((SnapshotVersion) o).timestamp));
    }

    @Override
    public int hashCode() {
        return timestamp.hashCode();
    }

    @Override
    public String toString() {
        return "SnapshotVersion(" + timestamp + ")";
    }
}
