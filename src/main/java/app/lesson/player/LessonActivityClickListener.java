package app.lesson.player;

import android.view.View;

import com.bellevik.techcareergrowth.learning.LessonActivity;

/**
 * Moves the activity on to its next lesson on any click, whichever view was clicked.
 */
public final class LessonActivityClickListener implements View.OnClickListener {

  public final LessonActivity activity;

  public LessonActivityClickListener(LessonActivity lessonActivity) {
    activity = lessonActivity;
  }

  @Override
  public final void onClick(View view) {
    activity.moveToNextLesson();
  }
}
