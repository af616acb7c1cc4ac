package app.home;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

/**
 * Forwards a task's success result unchanged to a Kotlin function. Type 0 and any other value
 * behave the same.
 */
public final class SuccessCallbackAdapter implements OnSuccessListener {
    public final int callbackType;
    public final Function1 callback;

    public SuccessCallbackAdapter(int callbackType, Function1 callback) {
        this.callbackType = callbackType;
        this.callback = callback;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object result) {
        switch (this.callbackType) {
            case 0:
                this.callback.invoke(result);
                return;
            default:
                this.callback.invoke(result);
                return;
        }
    }
}
