/*
 * Failure listener for the ID token task. It ignores the exception and shows a long toast.
 */
package handlers;

import android.widget.Toast;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.profile.deleteaccount.DeleteAccountActivity;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * The ID token could not be fetched: no deleter is made, and the user is told as when there is no
 * signed-in user.
 */
public final class TokenFailureListener implements OnFailureListener {
    public final DeleteAccountActivity activity;

    public TokenFailureListener(DeleteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception e) {
        // The exception is dropped, not logged. The activity must still be usable as a toast
        // context when the task reports back.
        Toast.makeText(this.activity, R.string.delete_account_no_user, Toast.LENGTH_LONG).show();
    }
}
