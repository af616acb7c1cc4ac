/*
 * Shows or hides only the secondary controls as the player controller appears or disappears.
 */
package app.lesson.player;

import android.view.View;

import com.bellevik.techcareergrowth.databinding.CourseLessonBinding;
import com.google.android.exoplayer2.ui.StyledPlayerView;

public final class SecondaryControlsVisibilityListener implements StyledPlayerView.ControllerVisibilityListener {

  public final LessonVideoPresenter presenter;

  public SecondaryControlsVisibilityListener(LessonVideoPresenter lessonVideoPresenter) {
    presenter = lessonVideoPresenter;
  }

  @Override
  public final void onVisibilityChanged(int controllerVisibility) {
    CourseLessonBinding binding = presenter.binding;
    if (binding != null) {
      // Does nothing while the binding is null; any state but VISIBLE gives GONE, so the controls
      // take no space.
      binding.secondaryControls.setVisibility(controllerVisibility == View.VISIBLE ? View.VISIBLE : View.GONE);
    }
  }
}
