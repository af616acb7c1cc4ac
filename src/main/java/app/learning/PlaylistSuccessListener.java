package app.learning;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

/**
 * Passes the success result to the Function1 target.
 */
public final class PlaylistSuccessListener implements OnSuccessListener {

    public final int kind;
    public final Object target;

    public PlaylistSuccessListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSuccess(Object result) {
        Function1 function = (Function1) this.target;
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
