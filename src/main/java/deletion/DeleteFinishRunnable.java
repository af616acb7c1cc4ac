/*
 * Runnable bound to one DeleteAccountActivity. It calls clear on the UserPrefs instance, starts
 * the launcher activity as the root of a fresh task, and finishes the activity.
 */
package deletion;

import android.content.Intent;

import app.course.download.UserPrefs;

import com.bellevik.techcareergrowth.profile.deleteaccount.DeleteAccountActivity;

/**
 * Runs a few seconds after the account was deleted: signs out, clears the stored user and starts
 * the app again from its launcher screen in a new task.
 */
public final class DeleteFinishRunnable implements Runnable {
    public final DeleteAccountActivity activity;

    public DeleteFinishRunnable(DeleteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        DeleteAccountActivity activity = this.activity;
        UserPrefs.Companion.getInstance(activity).clear();
        // getLaunchIntentForPackage returns null when the package has no launcher activity. In
        // that case only the finish below runs.
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (launch != null) {
            // makeRestartActivityTask sets FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TASK, so
            // the old back stack is dropped.
            activity.startActivity(Intent.makeRestartActivityTask(launch.getComponent()));
        }
        activity.finish();
    }
}
