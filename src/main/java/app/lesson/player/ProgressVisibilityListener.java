package app.lesson.player;

import com.bellevik.techcareergrowth.databinding.CourseLessonBinding;
import com.google.android.exoplayer2.ui.StyledPlayerView;

/**
 * Same as the primary listener, but toggles the secondary controls and the progress indicator. 0
 * shows them and any other value hides them (GONE).
 */
public final class ProgressVisibilityListener implements StyledPlayerView.ControllerVisibilityListener {

  public final LessonVideoPresenter presenter;

  public ProgressVisibilityListener(LessonVideoPresenter lessonVideoPresenter) {
    presenter = lessonVideoPresenter;
  }

  @Override
  public final void onVisibilityChanged(int i) {
    CourseLessonBinding binding = presenter.binding;
    if (binding != null) {
      int visibility;
      if (i == 0) {
        visibility = 0;
      } else {
        visibility = 8;
      }
      binding.secondaryControls.setVisibility(visibility);
      binding.progressIndicator.setVisibility(visibility);
    }
  }
}
