/*
 * Opens the lesson that holds the full recording of the current event: the recording lesson id is
 * looked up in LessonStore, and the resulting Lesson is passed to the activity's LessonLauncher
 * with a null second argument.
 */
package app.events.ui;

import android.view.View;

import app.content.LessonLauncher;

import app.learning.LessonStore;

import com.bellevik.techcareergrowth.events.TaroEvent;
import com.bellevik.techcareergrowth.events.TaroEventActivity;
import com.bellevik.techcareergrowth.models.Lesson;

public final class OpenRecordingListener implements View.OnClickListener {
  public final TaroEventActivity activity;

  public OpenRecordingListener(TaroEventActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    TaroEvent event = activity.event;

    Lesson lesson = LessonStore.getLesson(event.getFullRecordingLessonId());
    LessonLauncher contentOpener = activity.contentOpener;

    contentOpener.launchLesson(lesson, null);
  }
}
