/*
 * Receives the result of an FCM token request: on success it saves the token in UserPrefs and
 * sends it to the user's users document only when it differs from the token passed in; on failure
 * it only logs.
 */
package app.home;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.course.download.UserPrefs;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FcmTokenCompleteListener implements OnCompleteListener {
    /**
     * Token read from the user's document by the caller; null compares unequal to any fresh token,
     * so it leads to an upload.
     */
    public final String previousToken;

    public final UserRepository userRepository;

    public FcmTokenCompleteListener(UserRepository userRepository, String previousToken) {
        this.userRepository = userRepository;
        this.previousToken = previousToken;
    }

    @Override
    public final void onComplete(final Task task) {
        UserRepository userRepository = this.userRepository;
        Intrinsics.checkNotNullParameter(task, "task");

        if (!task.isSuccessful()) {
            Log.d("p", "Failed to generate an FCM token");
        } else {
            Log.d("p", "Successfully generated an FCM token");

            Object result = task.getResult();
            Intrinsics.checkNotNullExpressionValue(result, "freshToken");
            String freshToken = (String) result;
            UserPrefs userPrefs = userRepository.preferences;

            // Saved locally on every success, even when the token is unchanged.
            userPrefs.setFcmToken(freshToken);
            if (!Intrinsics.areEqual(this.previousToken, freshToken)) {
                HashMap hashMap = MapsKt.hashMapOf(new Pair<>("fcmTokenAndroid", freshToken));

                String userId = userPrefs.getUserId();
                userRepository.usersCollection.document(userId).update(hashMap);
            }
        }
    }
}
