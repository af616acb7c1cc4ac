/*
 * Opens a given lesson through the lesson launcher on click, with a new empty list as the second
 * argument.
 */
package app.lesson.player;

import android.view.View;

import app.content.LessonLauncher;
import com.google.android.exoplayer2.ExoPlayer;
import com.bellevik.techcareergrowth.models.Lesson;

import java.util.ArrayList;

public final class LessonOpenClickListener implements View.OnClickListener {

  public final ExoPlayer player;
  public final LessonLauncher contentOpener;
  public final Lesson parentVideo;

  public LessonOpenClickListener(ExoPlayer exoPlayer, LessonLauncher lessonLauncher, Lesson lesson) {
    player = exoPlayer;
    contentOpener = lessonLauncher;
    parentVideo = lesson;
  }

  @Override
  public final void onClick(View view) {
    // Pausing first keeps the current video from playing on while the launched lesson takes over.
    player.pause();
    contentOpener.launchLesson(parentVideo, new ArrayList<>());
  }
}
