/*
 * Connects a click on the lesson player's exit-fullscreen control to
 * LessonVideoPresenter.exitFullscreen.
 */
package app.click;

import android.view.View;

import app.lesson.player.LessonVideoPresenter;

/**
 * The course lesson's exit-fullscreen control: a click leaves fullscreen. The type is kept as the
 * caller passes it.
 */
public final class ExitFullscreenClickListener implements View.OnClickListener {

  public final LessonVideoPresenter presenter;
  /**
   * onClick never reads type, so a click does the same thing whatever type was passed.
   */
  public final int type;

  public ExitFullscreenClickListener(LessonVideoPresenter lessonVideoPresenter, int type) {
    presenter = lessonVideoPresenter;
    this.type = type;
  }

  @Override
  public final void onClick(View view) {
    presenter.exitFullscreen();
  }
}
