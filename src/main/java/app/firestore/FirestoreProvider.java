package app.firestore;

import U4.k_2;

import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.FirebaseFirestore;

public final class FirestoreProvider {
    public static final FirebaseFirestore getFirestore() {
        k_2 component = FirebaseApp.getInstance().get(k_2.class);
        A5.f_2.a(component, "Firestore component is not present.");
        FirebaseFirestore firestore;
        // Reuse the cached instance for the default database, creating it on first use
        synchronized (component) {
            // Lookup and insert share one lock, so concurrent first callers cannot each create and
            // cache a separate instance.
            firestore = (FirebaseFirestore) component.a.get("(default)");
            if (firestore == null) {
                firestore = FirebaseFirestore.b(component.c, component.b, component.d, component.e, component.f);
                component.a.put("(default)", firestore);
            }
        }
        return firestore;
    }
}
