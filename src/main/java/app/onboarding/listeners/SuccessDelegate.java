/*
 * Adapts a Kotlin one-argument function to the Play services OnSuccessListener, passing the task
 * result to it unchanged and dropping whatever the callback returns. LessonSyncAction uses source
 * 1 to chain PersonalizationRedirect after its Firestore write.
 */
package app.onboarding.listeners;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

public final class SuccessDelegate implements OnSuccessListener {
    public final int source;
    public final Function1 callback;

    public SuccessDelegate(int source, Function1 callback) {
        this.source = source;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object it) {
        // Every source forwards the result to its callback
        switch (source) {
            case 0:
                callback.invoke(it);
                return;
            default:
                callback.invoke(it);
                return;
        }
    }
}
