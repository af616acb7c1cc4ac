/*
 * Copies the user's Firestore document into local UserPrefs, then refreshes the FCM token. The
 * snapshot is mapped to TaroUser, and its profile text, lesson and course lists, role flags and
 * referral code are written to preferences. FirebaseMessaging.getToken() is then started with a
 * FcmTokenCompleteListener that holds the token stored in the document, so a new token is uploaded
 * only when it has changed. A null snapshot, or one that toObject maps to null, writes nothing and
 * requests no token.
 */
package app.home;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.bellevik.techcareergrowth.models.TaroUser;

import app.course.download.UserPrefs;

import com.google.firebase.firestore.DocumentSnapshot;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UserDataSyncHandler extends Lambda implements Function1 {
    public final UserRepository userRepository;

    public UserDataSyncHandler(UserRepository userRepository) {
        super(1);
        this.userRepository = userRepository;
    }

    @Override
    public final Object invoke(Object result) {
        Task task;
        DocumentSnapshot databaseSnapshot = (DocumentSnapshot) result;

        if (databaseSnapshot != null) {
            // toObject returns null for a document that does not exist, which ends the sync here.
            TaroUser taroUser = databaseSnapshot.toObject(TaroUser.class);
            if (taroUser != null) {

                UserRepository userRepository = this.userRepository;
                userRepository.preferences.setDisplayName(taroUser.getDisplayName());

                UserPrefs userPrefs = userRepository.preferences;
                String tagline = taroUser.getTagline();
                // A null tagline throws here and aborts the rest of the sync, while the display
                // name written above stays saved.
                Intrinsics.checkNotNullParameter(tagline, "newUserTagline");
                // Each field gets its own edit().apply(), so each write is queued separately and
                // earlier writes survive if a later step throws.
                userPrefs.prefs.edit().putString("KEY_USER_TAGLINE", tagline).apply();

                String identityTitle = taroUser.getIdentityTitle();
                Intrinsics.checkNotNullParameter(identityTitle, "newUserIdentityTitle");
                userPrefs.prefs.edit().putString("KEY_USER_IDENTITY_TITLE", identityTitle).apply();

                String photoUrl = taroUser.getPhotoUrl();
                userPrefs.setUserPhotoUrl(photoUrl);

                List completedLessons = taroUser.getCompletedLessons();
                // Converted to a set, so duplicate ids collapse; for example, [a, b, a] is stored
                // as {a, b}.
                userPrefs.setCompletedLessonIds(CollectionsKt.toSet((Iterable) completedLessons));
                userRepository.preferences.setHistoryLessonIds(taroUser.getHistoryLessonIds());
                userRepository.preferences.setFollowedLessonTags(taroUser.getFollowedLessonTags());
                userRepository.preferences.setSavedCourseIds(taroUser.getSavedCourseIds());

                boolean isJobSeeking = taroUser.isJobSeeking;
                userPrefs.prefs.edit().putBoolean("KEY_USER_IS_JOB_SEEKING", isJobSeeking).apply();

                boolean isEmployee = taroUser.isEmployee;
                userPrefs.prefs.edit().putBoolean("KEY_USER_IS_EMPLOYEE", isEmployee).apply();
                boolean isTestUser = taroUser.isTestUser;
                userPrefs.prefs.edit().putBoolean("KEY_USER_IS_TEST_USER", isTestUser).apply();
                boolean isShadowBanned = taroUser.isShadowBanned;
                userPrefs.prefs.edit().putBoolean("KEY_USER_IS_SHADOW_BANNED", isShadowBanned).apply();
                String referralCode = taroUser.getReferralCode();
                // A missing referral code is saved as an empty string, so the key always holds a
                // string.
                if (referralCode == null) {
                    referralCode = "";
                }
                userPrefs.prefs.edit().putString("KEY_USER_REFERRAL_CODE", referralCode).apply();

                // Captured before the request so the listener can compare the stored server token
                // with the device's current one.
                final String fcmTokenAndroid = taroUser.getFcmTokenAndroid();

                FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();

                // Read the current FCM token
                task = firebaseMessaging.getToken();
                // getToken completes asynchronously, so this method returns Unit before the
                // listener runs.
                task.addOnCompleteListener(new FcmTokenCompleteListener(userRepository, fcmTokenAndroid));
            }
        }
        return Unit.INSTANCE;
    }
}
