/*
 * Wraps a Kotlin function so it can serve as a Play services task success listener, passing the
 * task's result straight to it.
 */
package app.home2;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

public final class SuccessCallbackAdapter implements OnSuccessListener {
    public final Function1 callback;

    public SuccessCallbackAdapter(LessonTagCallback lessonTagCallback) {
        this.callback = lessonTagCallback;
    }

    @Override
    public final void onSuccess(Object result) {
        this.callback.invoke(result);
    }
}
