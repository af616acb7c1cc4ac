// Stand-in for Firebase Firestore (not served by the registry): a collection of the in-memory store (a query over all its documents).
package com.google.firebase.firestore;

public class CollectionReference extends Query {
    CollectionReference(String path) {
        super(path);
    }

    // A reference to a new document with a generated id (nothing is written yet).
    public DocumentReference document() {
        return document(FirebaseFirestore.newId());
    }

    public DocumentReference document(String documentPath) {
        if (documentPath == null || documentPath.isEmpty()) {
            throw new IllegalArgumentException("Provided document path must not be null or empty.");
        }
        String full = path + "/" + documentPath;
        FirebaseFirestore.checkPath(full, 0);
        return new DocumentReference(full);
    }
}
