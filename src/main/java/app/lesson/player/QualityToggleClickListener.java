/*
 * Toggles the presenter's video quality lock on each click; the presenter decides the new state
 * and how it looks.
 */
package app.lesson.player;

import android.view.View;

public final class QualityToggleClickListener implements View.OnClickListener {

  public final LessonVideoPresenter presenter;

  public QualityToggleClickListener(LessonVideoPresenter lessonVideoPresenter) {
    presenter = lessonVideoPresenter;
  }

  @Override
  public final void onClick(View view) {
    presenter.toggleQualityLock();
  }
}
