/*
 * Runs on the result of a users query for one email and chooses between creating an account and
 * signing in with Firebase Auth. An empty result creates a new email-and-password account, and any
 * match signs in instead. On both paths a listener passes the finished task to
 * OnboardingManager.handleAuthTask, so the outcome is handled there.
 */
package app.onboarding.listeners;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.QuerySnapshot;
import com.bellevik.techcareergrowth.onboarding.OnboardingManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SignInAction extends Lambda implements Function1 {
    public SignInAction(OnboardingManager manager, String email, String password) {
        super(1);
        this.manager = manager;
        this.email = email;
        this.password = password;
    }

    public final String email;
    public final String password;
    public final OnboardingManager manager;

    @Override
    public final Object invoke(Object result) {
        Task task;
        OnCompleteListener listener;
        QuerySnapshot usersWithEmail = (QuerySnapshot) result;

        // No existing account for this email: create one, otherwise sign in
        if (usersWithEmail.isEmpty()) {
            FirebaseAuth auth = manager.auth;
            String email = this.email;
            // checkNotEmpty throws for a null or empty value before Firebase is called. The
            // password check below works the same way.
            Preconditions.checkNotEmpty(email);
            String password = this.password;
            Preconditions.checkNotEmpty(password);
            // When this task succeeds, Firebase Auth also signs the newly created user in.
            task = auth.createUserWithEmailAndPassword(email, password);
            listener = new EmailCredentialCompleteListener(manager);
        } else {
            FirebaseAuth auth = manager.auth;
            String email = this.email;
            Preconditions.checkNotEmpty(email);
            String password = this.password;
            Preconditions.checkNotEmpty(password);
            task = auth.signInWithEmailAndPassword(email, password);
            listener = new SignInCompleteListener(manager);
        }

        // One registration serves both branches. invoke returns right away, before the task
        // finishes.
        task.addOnCompleteListener(listener);
        // Unit is the Kotlin no-value result that Function1 callers expect.
        return Unit.INSTANCE;
    }
}
