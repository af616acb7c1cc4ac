/*
 * Back-press callback, enabled from construction, that leaves fullscreen through the presenter;
 * the presenter adds it on entering fullscreen and removes it on leaving.
 */
package app.lesson.player;

import androidx.activity.OnBackPressedCallback;

public final class FullscreenBackCallback extends OnBackPressedCallback {

  public final LessonVideoPresenter presenter;

  public FullscreenBackCallback(LessonVideoPresenter lessonVideoPresenter) {
    super(true);
    presenter = lessonVideoPresenter;
  }

  @Override
  public final void handleOnBackPressed() {
    presenter.exitFullscreen();
  }
}
