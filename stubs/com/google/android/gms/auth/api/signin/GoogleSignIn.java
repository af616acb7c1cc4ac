// Stand-in for Google Sign-In's GoogleSignIn (play-services-auth is an AAR with resources, and not served here): the client for an activity, and the account (or the failure status) read back from the sign-in screen's result intent.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class GoogleSignIn {
    private static final String EXTRA_ID_TOKEN = "googleSignInIdToken";
    private static final String EXTRA_STATUS = "googleSignInStatus";
    private static final int INTERNAL_ERROR = 8; // CommonStatusCodes.INTERNAL_ERROR

    private GoogleSignIn() {
    }

    /**
     * The activity is ignored here; the library ties the client to it.
     */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    // A completed task: the account the result carries, or an ApiException with its status
    // (no result at all is an internal error, as on a device).
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        TaskCompletionSource<GoogleSignInAccount> source = new TaskCompletionSource<>();
        String idToken = data == null ? null : data.getStringExtra(EXTRA_ID_TOKEN);
        if (idToken != null) {
            source.setResult(new GoogleSignInAccount(idToken));
        } else {
            int status = data == null ? INTERNAL_ERROR : data.getIntExtra(EXTRA_STATUS, INTERNAL_ERROR);
            source.setException(new ApiException(new Status(status)));
        }
        return source.getTask();
    }

    // What the sign-in screen sends back: the chosen account, or a failure status
    // (GoogleSignInStatusCodes.SIGN_IN_CANCELLED when the user backs out).
    public static Intent resultIntent(GoogleSignInAccount account) {
        // Neither resultIntent overload exists in the library; they build the intent that this
        // stub reads back.
        return new Intent().putExtra(EXTRA_ID_TOKEN, account.getIdToken());
    }

    public static Intent resultIntent(int statusCode) {
        return new Intent().putExtra(EXTRA_STATUS, statusCode);
    }
}
