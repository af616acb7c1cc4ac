/*
 * Holds the user preferences and the users collection of the shared Firestore instance, which the
 * user sync listeners read and write.
 */
package app.home;

import app.course.download.UserPrefs;

import app.firestore.FirestoreProvider;

import com.google.firebase.firestore.CollectionReference;

public final class UserRepository {
    public final UserPrefs preferences;
    public final CollectionReference usersCollection;

    public UserRepository(UserPrefs userPrefs) {
        this.preferences = userPrefs;

        this.usersCollection = FirestoreProvider.getFirestore().collection("users");
    }
}
