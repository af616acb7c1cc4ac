/*
 * Forwards a successful task's result to the stored callback as its only argument; whatever the
 * callback returns is dropped.
 */
package app.lesson.player;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Adapts a task success callback to the parent lesson loader. The result is passed unchanged, null
 * included.
 */
public final class ParentLessonSuccessAdapter implements OnSuccessListener {

  public final kotlin.jvm.functions.Function1 callback;

  public ParentLessonSuccessAdapter(ParentLessonLoadedCallback resultFunction) {
    callback = resultFunction;
  }

  @Override
  public final void onSuccess(Object result) {
    callback.invoke(result);
  }
}
