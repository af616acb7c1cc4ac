// Stand-in for Firebase Common (an AAR the build can't use): the default app, which the other stand-ins don't need.
package com.google.firebase;

public class FirebaseApp {
    private static final FirebaseApp DEFAULT = new FirebaseApp();

    private FirebaseApp() {
    }

    public static FirebaseApp getInstance() {
        // Never throws, unlike uninitialised Firebase.
        return DEFAULT;
    }
}
