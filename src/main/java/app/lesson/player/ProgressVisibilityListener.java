/*
 * Keeps the secondary controls and the progress indicator in step with the player controller's
 * visibility.
 */
package app.lesson.player;

import android.view.View;

import com.bellevik.techcareergrowth.databinding.CourseLessonBinding;
import com.google.android.exoplayer2.ui.StyledPlayerView;

public final class ProgressVisibilityListener implements StyledPlayerView.ControllerVisibilityListener {

  public final LessonVideoPresenter presenter;

  public ProgressVisibilityListener(LessonVideoPresenter lessonVideoPresenter) {
    presenter = lessonVideoPresenter;
  }

  @Override
  public final void onVisibilityChanged(int controllerVisibility) {
    CourseLessonBinding binding = presenter.binding;
    if (binding != null) {
      int visibility;
      // Only VISIBLE maps to VISIBLE, and INVISIBLE and GONE both become GONE; a null binding
      // leaves both views untouched.
      if (controllerVisibility == View.VISIBLE) {
        visibility = View.VISIBLE;
      } else {
        visibility = View.GONE;
      }
      binding.secondaryControls.setVisibility(visibility);
      binding.progressIndicator.setVisibility(visibility);
    }
  }
}
