/*
 * Makes the fullscreen toggle button follow the player controller. Each event reads the binding
 * from the presenter, so a binding set or cleared after this listener is registered is still
 * respected. The button appears only while the controller is fully visible.
 */
package app.lesson.player;

import android.view.View;

import com.bellevik.techcareergrowth.databinding.LessonVideoBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;

/**
 * Touches only the fullscreen toggle button and leaves the fullscreen track button alone, unlike
 * ControllerVisibilityFullscreenPairSync.
 */
public final class ControllerVisibilityFullscreenSync implements StyledPlayerView.ControllerVisibilityListener {
   public final LessonVideoFragmentPresenter controller;
   public ControllerVisibilityFullscreenSync(LessonVideoFragmentPresenter controller) {
      this.controller = controller;
   }

   /**
    * Mirrors the player controller's visibility onto the fullscreen toggle button. 0
    * (View.VISIBLE) shows it and any other value hides it with 8 (View.GONE). Nothing happens
    * while the binding is null.
    */
   @Override
   public final void onVisibilityChanged(int controllerVisibility) {
      LessonVideoBinding binding = this.controller.binding;
      if (binding != null) {
         View button = binding.fullscreenToggleButton;
         int visibility;
         if (controllerVisibility == View.VISIBLE) {
            visibility = View.VISIBLE;
         } else {
            visibility = View.GONE;
         }

         button.setVisibility(visibility);
      }
   }
}
