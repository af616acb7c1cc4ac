/*
 * Bridges a Play services task success listener to a Kotlin function, passing the task result
 * through unchanged and ignoring the function's return value.
 */
package app.content;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

public final class OnSuccessAdapter implements OnSuccessListener {
    public final Function1 callback;

    public OnSuccessAdapter(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        callback.invoke(result);
    }
}
