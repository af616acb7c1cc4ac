// Stand-in for Google Sign-In's GoogleSignInAccount (play-services-auth is an AAR with resources, and not served here): the signed-in Google account that the sign-in screen hands back.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
    private final String idToken;

    /**
     * Holds only the id token; the library account also carries email, name and more.
     */
    public GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() { return idToken; }
}
