// Stand-in for Firebase Auth (not served by the registry): the signed-in user.
package com.google.firebase.auth;

import android.net.Uri;
import com.google.android.gms.tasks.Task;

public class FirebaseUser {
    private final String uid;
    private final String email;

    FirebaseUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        // Always null, even after Google sign-in, where Firebase gives the name.
        return null;
    }

    public Uri getPhotoUrl() {
        return null;
    }

    // The token is "id-token-<uid>".
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return FirebaseAuth.later(new GetTokenResult("id-token-" + uid), null, null);
    }
}
