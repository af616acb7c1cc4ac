/*
 * Snapshot listener for the user's document that keeps membership, display name, tagline, photo
 * URL and the shadow-ban flag current in UserPrefs. Each event without an error whose snapshot
 * maps to a TaroUser overwrites these keys. Errors, null snapshots and missing documents leave the
 * stored values as they were. It writes a narrower set of keys than UserDataSyncHandler and
 * requests no token.
 */
package app.home;

import com.bellevik.techcareergrowth.models.TaroUser;

import app.course.download.UserPrefs;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;

import kotlin.jvm.internal.Intrinsics;

public final class UserProfilePreferenceSaver implements EventListener<DocumentSnapshot> {
    public final UserRepository userRepository;

    public UserProfilePreferenceSaver(UserRepository userRepository) {
        this.userRepository = userRepository;
    }

    @Override
    public final void onEvent(DocumentSnapshot databaseSnapshot, FirebaseFirestoreException firebaseFirestoreException) {
        UserRepository userRepository = this.userRepository;
        // An error event is dropped without logging.
        if (firebaseFirestoreException == null) {
            if (databaseSnapshot != null) {
                TaroUser taroUser = databaseSnapshot.toObject(TaroUser.class);
                if (taroUser != null) {
                    String membership = taroUser.getMembership();
                    UserPrefs userPrefs = userRepository.preferences;
                    Intrinsics.checkNotNullParameter(membership, "newMembership");
                    userPrefs.prefs.edit().putString("KEY_USER_MEMBERSHIP", membership).apply();
                    userPrefs.setDisplayName(taroUser.getDisplayName());
                    String tagline = taroUser.getTagline();
                    // A null tagline throws here after membership and display name are already
                    // saved, and skips the photo and flag writes.
                    Intrinsics.checkNotNullParameter(tagline, "newUserTagline");
                    userPrefs.prefs.edit().putString("KEY_USER_TAGLINE", tagline).apply();
                    userPrefs.setUserPhotoUrl(taroUser.getPhotoUrl());
                    boolean isShadowBanned = taroUser.isShadowBanned;
                    userPrefs.prefs.edit().putBoolean("KEY_USER_IS_SHADOW_BANNED", isShadowBanned).apply();
                }
            }
        }
    }
}
