/*
 * Stateless failure listener that writes one warning line, with the exception attached, under the
 * tag OnFailureLogger.
 */
package logging;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure listener for loads whose failure the user is not told about: it only logs the exception.
 */
public final class OnFailureLogger implements OnFailureListener {
    @Override
    public final void onFailure(Exception exception) {
        Log.w("OnFailureLogger", "Task failed", exception);
    }
}
