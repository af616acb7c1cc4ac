/*
 * Adapts a Kotlin function to a Play services task success callback, so that each successful
 * result is handed to the stored function.
 */
package app.learning;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

public final class ActivitySuccessListener implements OnSuccessListener {

    /**
     * Selects a branch in onSuccess, but every value, 0 included, leads to the same call.
     */
    public final int kind;
    /**
     * Gets each success result, and its return value is discarded.
     */
    public final Function1 function;

    public ActivitySuccessListener(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void onSuccess(Object result) {
        // Both branches pass the result to the function.
        switch (this.kind) {
            case 0:
                function.invoke(result);
                return;
            default:
                function.invoke(result);
                return;
        }
    }
}
