// Stand-in for Firebase Auth (not served by the registry): what a sign-in provider hands to FirebaseAuth.signInWithCredential.
package com.google.firebase.auth;

public class AuthCredential {
    final String provider;
    final String email;
    final String secret; // the email link, or the Google id token

    AuthCredential(String provider, String email, String secret) {
        this.provider = provider;
        this.email = email;
        this.secret = secret;
    }
}
