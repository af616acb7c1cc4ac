/*
 * Passes a successful task's result to a SignInAction, which casts it to a QuerySnapshot. The
 * value returned by invoke is discarded.
 */
package app.onboarding.listeners;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

public final class FunctionSuccessListener implements OnSuccessListener {
    public FunctionSuccessListener(SignInAction function) { this.function = function; }

    public final Function1 function;

    @Override
    public final void onSuccess(Object result) {
        function.invoke(result);
    }
}
