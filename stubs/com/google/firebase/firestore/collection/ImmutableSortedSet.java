// Stand-in for Firestore's ImmutableSortedSet (Firestore isn't served); only the type appears in this app's code.
package com.google.firebase.firestore.collection;

public final class ImmutableSortedSet<T> {
}
