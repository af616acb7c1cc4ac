// Stand-in for Firestore's Target (Firestore isn't served): the query a listen target stands for, named by its path; equal paths are equal targets.
package com.google.firebase.firestore.core;

public final class Target {
    private final String path;

    public Target(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        // Only the path is compared; Firestore's Target also compares filters, order and limits.
        return this == o || (o instanceof Target && path.equals(((Target) o).path));
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "Query(target=Query(" + path + "))";
    }
}
