/*
 * Activity result callback that writes the boolean answer to the debug log under the
 * NotificationPermission tag and does nothing else.
 */
package permissions;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

/**
 * Receives the user's answer to the POST_NOTIFICATIONS request. Nothing depends on the answer:
 * a refusal only means push notifications are not shown, so it is just logged.
 */
public final class NotificationPermissionListener implements ActivityResultCallback<Boolean> {
    @Override
    public final void onActivityResult(Boolean isGranted) {
        Log.d("NotificationPermission", "Notifications permission granted: " + isGranted);
    }
}
