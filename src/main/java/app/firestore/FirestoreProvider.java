package app.firestore;

import com.google.firebase.firestore.FirebaseFirestore;

public final class FirestoreProvider {
    public static final FirebaseFirestore getFirestore() {
        // The default database's instance, made on first use and cached.
        return FirebaseFirestore.getInstance();
    }
}
