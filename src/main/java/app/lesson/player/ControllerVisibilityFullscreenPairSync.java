/*
 * Listens for the player controller showing or hiding and applies the same visibility to both
 * fullscreen controls. It reads the binding through the presenter on every event, so it always
 * acts on whatever binding the presenter holds at that moment.
 */
package app.lesson.player;

import android.view.View;

import com.bellevik.techcareergrowth.databinding.LessonVideoBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;

/**
 * Keeps the presenter rather than its binding, so it sees a later change to the presenter's
 * binding field.
 */
public final class ControllerVisibilityFullscreenPairSync implements StyledPlayerView.ControllerVisibilityListener {
   public final LessonVideoFragmentPresenter controller;
   public ControllerVisibilityFullscreenPairSync(LessonVideoFragmentPresenter controller) {
      this.controller = controller;
   }

   /**
    * Keeps the fullscreen toggle button and the fullscreen track button in step from one computed
    * value. Any visibility other than 0 becomes GONE, and a null binding is ignored.
    */
   @Override
   public final void onVisibilityChanged(int controllerVisibility) {
      LessonVideoBinding binding = this.controller.binding;
      if (binding != null) {
         View button = binding.fullscreenToggleButton;

         int visibility = (controllerVisibility == View.VISIBLE ? View.VISIBLE : View.GONE);

         button.setVisibility(visibility);

         binding.fullscreenVideoTrackButton.setVisibility(visibility);
      }
   }
}
