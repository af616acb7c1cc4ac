/*
 * Keeps the primary controls and the controls overlay in step with the player controller's
 * visibility, and does nothing while the presenter's binding is null.
 */
package app.lesson.player;

import android.view.View;

import com.bellevik.techcareergrowth.databinding.CourseLessonBinding;
import com.google.android.exoplayer2.ui.StyledPlayerView;

public final class ControlsVisibilityListener implements StyledPlayerView.ControllerVisibilityListener {

  public final LessonVideoPresenter presenter;

  public ControlsVisibilityListener(LessonVideoPresenter lessonVideoPresenter) {
    presenter = lessonVideoPresenter;
  }

  @Override
  public final void onVisibilityChanged(int controllerVisibility) {
    CourseLessonBinding binding = presenter.binding;
    if (binding != null) {
      int visibility;
      // Only VISIBLE maps to VISIBLE; INVISIBLE and GONE both become GONE, so the hidden views
      // give up their layout space.
      if (controllerVisibility == View.VISIBLE) {
        visibility = View.VISIBLE;
      } else {
        visibility = View.GONE;
      }
      binding.primaryControls.setVisibility(visibility);
      binding.controlsOverlay.setVisibility(visibility);
    }
  }
}
