// Stand-in for Google Sign-In's GoogleSignInClient (play-services-auth is an AAR with resources, and not served here): builds the intent that opens the Google sign-in screen, which answers through onActivityResult.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /**
     * Carries only the client id and email flag; the library's intent holds the full options.
     */
    public Intent getSignInIntent() {
        Intent intent = new Intent(ACTION_SIGN_IN);
        intent.setPackage("com.google.android.gms");
        intent.putExtra("serverClientId", options.getServerClientId());
        intent.putExtra("emailRequested", options.isEmailRequested());
        return intent;
    }
}
