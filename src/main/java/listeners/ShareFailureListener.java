/*
 * Failure listener that ignores the exception and shows a short toast on the activity it was built
 * with.
 */
package listeners;

import android.app.Activity;
import android.widget.Toast;

import com.bellevik.techcareergrowth.R;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Tells the user that a link could not be made for sharing.
 */
public final class ShareFailureListener implements OnFailureListener {

    public final Activity activity;

    public ShareFailureListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception e) {
        // Nothing is logged, so the cause of the failure is not kept.
        Toast.makeText(activity, R.string.share_link_failed, Toast.LENGTH_SHORT).show();
    }
}
