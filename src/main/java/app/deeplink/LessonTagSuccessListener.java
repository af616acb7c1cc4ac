/*
 * Adapts a task success callback to a Kotlin function, passing the result unchanged;
 * DeepLinkRouter uses it to run LessonTagNavigator when the tag document fetch succeeds.
 */
package app.deeplink;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

public final class LessonTagSuccessListener implements OnSuccessListener {
    public final Function1 function;

    public LessonTagSuccessListener(LessonTagNavigator lessonTagNavigator) {
        this.function = lessonTagNavigator;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object result) {
        this.function.invoke(result);
    }
}
