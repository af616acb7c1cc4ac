// Stand-in for Firebase Sessions' component registrar (firebase-sessions isn't served): only its component factory (R8 named it d), which the app's component host calls: the sessions entry point for the container's FirebaseApp.
package com.google.firebase.sessions;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentContainer;

public final class FirebaseSessionsRegistrar {
    private FirebaseSessionsRegistrar() { }

    public static FirebaseSessions d(ComponentContainer container) {
        return new FirebaseSessions(container.get(FirebaseApp.class));
    }
}
