// Stand-in for Firebase Auth (not served by the registry): the result of a successful sign-in.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
