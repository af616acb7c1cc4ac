/*
 * Hooked onto a Play services task as its failure listener. It ignores the exception's details and
 * shows one fixed long toast over the activity it was built with.
 */
package app.tasks;

import android.app.Activity;
import android.widget.Toast;

import com.bellevik.techcareergrowth.R;
import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Tells the user that a write to the server failed. The screen stays open, so they can
 * try again.
 */
public final class ActivityFailureListener implements OnFailureListener {
    public final Activity activity;

    public ActivityFailureListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception exc) {
        // A null exception throws NullPointerException here, naming the parameter it, before any
        // toast is shown.
        Intrinsics.checkNotNullParameter(exc, "it");
        Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
    }
}
