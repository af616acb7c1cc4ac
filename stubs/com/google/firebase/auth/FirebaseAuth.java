// Stand-in for Firebase Auth (not served by the registry): signs in against a registry of test accounts; no network.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private final Map<String, String[]> accounts = new HashMap<>(); // email -> {uid, password}
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    // On first use, registers the accounts in the system property "auth.accounts" ("uid:email:password,...").
    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
            String list = System.getProperty("auth.accounts", "");
            for (String entry : list.split(",")) {
                String[] parts = entry.trim().split(":", 3);
                if (parts.length == 3) instance.addTestAccount(parts[0], parts[1], parts[2]);
            }
        }
        return instance;
    }

    // For tests: an account that signInWithEmailAndPassword (and an email link for that email) signs into.
    public synchronized void addTestAccount(String uid, String email, String password) {
        accounts.put(email, new String[] {uid, password});
    }

    // For the backend stand-in (the admin SDK's deleteUser): removes the account of that uid, so it can no longer sign in.
    public synchronized void deleteUser(String uid) {
        accounts.values().removeIf(account -> account[0].equals(uid));
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        checkNotEmpty(email, password);
        synchronized (this) {
            String[] account = accounts.get(email);
            // Fails with a plain Exception carrying the service's message, where Firebase throws
            // typed ones (invalid user, invalid credentials, user collision, weak password) that
            // callers can tell apart by class.
            if (account == null) return later(null, new Exception("There is no user record corresponding to this identifier."), null);
            if (!account[1].equals(password)) return later(null, new Exception("The password is invalid or the user does not have a password."), null);
            return signedIn(new FirebaseUser(account[0], email));
        }
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        checkNotEmpty(email, password);
        synchronized (this) {
            // No email format check, unlike Firebase, which rejects a badly formatted address.
            if (accounts.containsKey(email)) return later(null, new Exception("The email address is already in use by another account."), null);
            if (password.length() < 6) return later(null, new Exception("The given password is invalid. [ Password should be at least 6 characters ]"), null);
            String uid = newUid();
            accounts.put(email, new String[] {uid, password});
            return signedIn(new FirebaseUser(uid, email));
        }
    }

    // An email link signs into the account for its email (made if new); a Google token signs in as "google-<token>".
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        synchronized (this) {
            if (credential.provider.equals("google.com")) {
                // Any non-empty token is accepted; Firebase verifies it with Google.
                if (credential.secret == null || credential.secret.isEmpty()) return later(null, new Exception("Invalid Google id token."), null);
                return signedIn(new FirebaseUser("google-" + credential.secret, null));
            }
            // The action code itself is never checked and a link can be used again; Firebase
            // verifies the code and lets it work once.
            if (credential.email == null || credential.email.isEmpty() || !isSignInWithEmailLink(credential.secret)) {
                return later(null, new Exception("The action code is invalid."), null);
            }
            String[] account = accounts.get(credential.email);
            if (account == null) {
                account = new String[] {newUid(), ""};
                accounts.put(credential.email, account);
            }
            return signedIn(new FirebaseUser(account[0], credential.email));
        }
    }

    // A sign-in link carries "mode=signIn" and an "oobCode" (possibly inside a wrapping link).
    public boolean isSignInWithEmailLink(String link) {
        return link != null && link.contains("mode=signIn") && link.contains("oobCode=");
    }

    private Task<AuthResult> signedIn(FirebaseUser user) {
        return later(() -> user, null, () -> {
            synchronized (this) {
                currentUser = user;
            }
        });
    }

    // A task that completes on the main looper, after running the given step.
    static <T> Task<T> later(T result, Exception error, Runnable before) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (before != null) before.run();
            if (error != null) source.setException(error);
            else source.setResult(result);
        });
        return source.getTask();
    }

    private static String newUid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    }

    private static void checkNotEmpty(String email, String password) {
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
    }
}
