// Stand-in for Firebase Sessions (firebase-sessions isn't served): the sessions entry point of a FirebaseApp.
package com.google.firebase.sessions;

import com.google.firebase.FirebaseApp;

public final class FirebaseSessions {
    private final FirebaseApp firebaseApp;

    public FirebaseSessions(FirebaseApp firebaseApp) {
        this.firebaseApp = firebaseApp;
    }

    public FirebaseApp getFirebaseApp() { return firebaseApp; }
}
