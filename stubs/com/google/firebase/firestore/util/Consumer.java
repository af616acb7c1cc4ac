// Stand-in for Firestore's Consumer (Firestore isn't served): takes one value.
package com.google.firebase.firestore.util;

public interface Consumer<T> {
    void accept(T t);
}
