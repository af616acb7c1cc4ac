package app.deeplink;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts a Task success callback to the tag navigator; the task result is passed through
 * unchanged.
 */
public final class LessonTagSuccessListener implements OnSuccessListener {
    public final Function1 function;

    public LessonTagSuccessListener(LessonTagNavigator lessonTagNavigator) {
        this.function = lessonTagNavigator;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object result) {
        Function1 callback = this.function;
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        callback.invoke(result);
    }
}
