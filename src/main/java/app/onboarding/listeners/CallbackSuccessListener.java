/*
 * Connects a Play services success callback to a Kotlin one-argument function. The task's result
 * object goes unchanged to the UserQueryHandler given at construction, and whatever invoke returns
 * is discarded.
 */
package app.onboarding.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.bellevik.techcareergrowth.onboarding.UserQueryHandler;

import kotlin.jvm.functions.Function1;

public final class CallbackSuccessListener implements OnSuccessListener {
    public CallbackSuccessListener(UserQueryHandler function) { this.function = function; }

    public final Function1 function;

    @Override
    public final void onSuccess(Object result) {
        function.invoke(result);
    }
}
