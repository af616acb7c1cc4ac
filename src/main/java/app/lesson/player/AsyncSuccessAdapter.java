package app.lesson.player;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Adapts a task success callback to the parent lesson loader. The result is passed unchanged, null
 * included.
 */
public final class AsyncSuccessAdapter implements OnSuccessListener {

  public final kotlin.jvm.functions.Function1 callback;

  public AsyncSuccessAdapter(ParentLessonLoadedCallback resultFunction) {
    callback = resultFunction;
  }

  @Override
  public final void onSuccess(Object obj) {
    callback.invoke(obj);
  }
}
