// Stand-in for Firebase Auth (not served by the registry): builds the credential for an email sign-in link.
package com.google.firebase.auth;

public class EmailAuthProvider {
    private EmailAuthProvider() {
    }

    public static AuthCredential getCredentialWithLink(String email, String emailLink) {
        return new AuthCredential("password", email, emailLink);
    }
}
