package app.onboarding.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.bellevik.techcareergrowth.onboarding.OnboardingManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Receives a query result and uses the stored email and password for either account creation or
 * sign-in.
 */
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
        U4.t_2 methodsQuery = (U4.t_2) result;

        // No existing account for this email: create one, otherwise sign in
        if (methodsQuery.isEmpty()) {
            FirebaseAuth auth = manager.auth;
            String email = this.email;
            com.google.android.gms.common.internal.p_2.e(email);
            String password = this.password;
            com.google.android.gms.common.internal.p_2.e(password);
            // Creation passes auth.m while sign-in passes auth.l. Each path pairs its task with
            // its own completion listener.
            task = new com.google.firebase.auth.c_2(auth, email, password).a(auth, auth.i, auth.m);
            listener = new EmailCredentialCompleteListener(manager);
        } else {
            FirebaseAuth auth = manager.auth;
            String email = this.email;
            com.google.android.gms.common.internal.p_2.e(email);
            String password = this.password;
            com.google.android.gms.common.internal.p_2.e(password);
            String authString = auth.i;
            task = new com.google.firebase.auth.a_2(auth, email, false, null, password, authString).a(auth, authString, auth.l);
            listener = new SignInCompleteListener(manager);
        }

        // Exactly one listener is attached, after the branch, and both listeners end in
        // handleAuthTask.
        task.addOnCompleteListener(listener);
        // The return value is unused because the outcome arrives asynchronously through the
        // listener.
        return Unit.INSTANCE;
    }
}
