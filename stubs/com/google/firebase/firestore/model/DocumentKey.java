// Stand-in for Firestore's DocumentKey (Firestore isn't served); only the type appears in this app's code.
package com.google.firebase.firestore.model;

public final class DocumentKey {
}
