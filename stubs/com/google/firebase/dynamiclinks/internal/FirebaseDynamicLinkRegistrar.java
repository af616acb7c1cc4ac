// Stand-in for Firebase Dynamic Links' component registrar (firebase-dynamic-links isn't served): only its component factory (R8 named it a), which the app's component host calls: the dynamic-links entry point, for a container that holds the FirebaseApp.
package com.google.firebase.dynamiclinks.internal;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

public final class FirebaseDynamicLinkRegistrar {
    private FirebaseDynamicLinkRegistrar() { }

    public static FirebaseDynamicLinks a(ComponentContainer container) {
        container.get(FirebaseApp.class);
        return FirebaseDynamicLinks.getInstance();
    }
}
