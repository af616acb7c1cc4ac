// Stand-in for Firebase Auth (not served by the registry): builds the credential for a Google id token.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        // The access token is ignored.
        return new AuthCredential("google.com", null, idToken);
    }
}
