// Stand-in for Google Sign-In's GoogleSignIn (play-services-auth is an AAR with resources, and not served here): the client for an activity, and the account (or the failure status) read back from the sign-in screen's result intent.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class GoogleSignIn {
    private static final String EXTRA_ACCOUNT = "googleSignInAccount";
    private static final String EXTRA_STATUS = "googleSignInStatus";
    private static final int INTERNAL_ERROR = 8; // CommonStatusCodes.INTERNAL_ERROR

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    // A completed task: the account the result carries, or an ApiException with its status
    // (no result at all is an internal error, as on a device).
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        TaskCompletionSource<GoogleSignInAccount> source = new TaskCompletionSource<>();
        Bundle account = data == null ? null : data.getBundleExtra(EXTRA_ACCOUNT);
        if (account != null) {
            source.setResult(new GoogleSignInAccount(account.getString("id"), account.getString("idToken"),
                    account.getString("email"), account.getString("displayName")));
        } else {
            int status = data == null ? INTERNAL_ERROR : data.getIntExtra(EXTRA_STATUS, INTERNAL_ERROR);
            source.setException(new ApiException(new Status(status)));
        }
        return source.getTask();
    }

    // What the sign-in screen sends back: the chosen account, or a failure status
    // (GoogleSignInStatusCodes.SIGN_IN_CANCELLED when the user backs out).
    public static Intent resultIntent(GoogleSignInAccount account) {
        Bundle bundle = new Bundle();
        bundle.putString("id", account.getId());
        bundle.putString("idToken", account.getIdToken());
        bundle.putString("email", account.getEmail());
        bundle.putString("displayName", account.getDisplayName());
        return new Intent().putExtra(EXTRA_ACCOUNT, bundle);
    }

    public static Intent resultIntent(int statusCode) {
        return new Intent().putExtra(EXTRA_STATUS, statusCode);
    }
}
