package app.lesson.player;

import android.view.View;

import com.bellevik.techcareergrowth.learning.LessonActivity;

/**
 * Forwards any click to the activity's download handler and ignores which view was clicked.
 */
public final class LessonActivityClickListener implements View.OnClickListener {

  public final LessonActivity activity;

  public LessonActivityClickListener(LessonActivity lessonActivity) {
    activity = lessonActivity;
  }

  @Override
  public final void onClick(View view) {
    activity.onDownloadClicked();
  }
}
