/*
 * Adapts a Play services task success listener to a Kotlin function by passing the task's result
 * straight to the wrapped callback.
 */
package app.lesson.player;

import com.google.android.gms.tasks.OnSuccessListener;

public final class TagSuccessAdapter implements OnSuccessListener {

  public final kotlin.jvm.functions.Function1 callback;

  public TagSuccessAdapter(LessonTagLookupCallback resultFunction) {
    callback = resultFunction;
  }

  @Override
  public final void onSuccess(Object result) {
    callback.invoke(result);
  }
}
