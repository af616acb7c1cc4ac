/*
 * Adapts a task success callback to a Kotlin function, passing the result unchanged;
 * DeepLinkRouter uses it to run EventNavigator when the events query succeeds.
 */
package app.deeplink;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

public final class EventSuccessListener implements OnSuccessListener {
    public final Function1 function;

    public EventSuccessListener(EventNavigator eventNavigator) {
        this.function = eventNavigator;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object result) {
        this.function.invoke(result);
    }
}
