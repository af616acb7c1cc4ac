package app.lesson.player;

/**
 * Back press handler that leaves fullscreen instead of closing the screen.
 */
public final class FullscreenBackCallback extends d.q_2 {

  public final LessonVideoPresenter presenter;

  public FullscreenBackCallback(LessonVideoPresenter lessonVideoPresenter) {
    super(true);
    presenter = lessonVideoPresenter;
  }

  @Override
  public final void a() {
    presenter.exitFullscreen();
  }
}
