package app.home;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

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
    public final void onSuccess(Object obj) {
        switch (this.callbackType) {
            case 0:
                Function1 tmp0 = this.callback;
                Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
                tmp0.invoke(obj);
                return;
            default:
                Function1 tmp02 = this.callback;
                Intrinsics.checkNotNullParameter(tmp02, "$tmp0");
                tmp02.invoke(obj);
                return;
        }
    }
}
