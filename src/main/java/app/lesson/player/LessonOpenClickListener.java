package app.lesson.player;

import android.view.View;

import app.content.LessonLauncher;
import com.bellevik.techcareergrowth.models.Lesson;

import java.util.ArrayList;

/**
 * Opens the parent lesson with an empty list after calling the player.
 */
public final class LessonOpenClickListener implements View.OnClickListener {

  public final J1.A_2 player;
  public final LessonLauncher contentOpener;
  public final Lesson parentVideo;

  public LessonOpenClickListener(J1.A_2 player2, LessonLauncher lessonLauncher, Lesson lesson) {
    player = player2;
    contentOpener = lessonLauncher;
    parentVideo = lesson;
  }

  @Override
  public final void onClick(View view) {
    player.j();
    // A new empty list is passed on each click.
    contentOpener.open(parentVideo, new ArrayList<>());
  }
}
