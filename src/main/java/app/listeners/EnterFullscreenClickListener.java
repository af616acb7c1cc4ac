/*
 * Switches the lesson video into fullscreen when tapped, working on the presenter's activity,
 * binding and player rather than on state of its own. The steps run in order: draw edge to edge,
 * hide the system bars, hide the action bar, lock landscape, show the fullscreen layer, move the
 * player, then route back presses to the presenter's callback.
 */
package app.listeners;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.lesson.player.LessonVideoFragmentPresenter;

import com.bellevik.techcareergrowth.databinding.LessonVideoBinding;
import com.bellevik.techcareergrowth.learning.LessonActivity;
import com.google.android.exoplayer2.ui.StyledPlayerView;

/**
 * The lesson video's enter-fullscreen button: landscape, system bars and action bar hidden, the
 * player moved onto the fullscreen view, and back wired to leave fullscreen again (the presenter's
 * exitFullscreen undoes each step). The kind is kept as the caller passes it.
 */
public final class EnterFullscreenClickListener implements View.OnClickListener {

  public final LessonVideoFragmentPresenter presenter;
  public final int kind;

  public EnterFullscreenClickListener(LessonVideoFragmentPresenter lessonVideoFragmentPresenter, int kind) {
    presenter = lessonVideoFragmentPresenter;
    this.kind = kind;
  }

  @Override
  public final void onClick(View view) {
    LessonActivity activity = presenter.activity;
    LessonVideoBinding binding = presenter.binding;
    Window window = activity.getWindow();
    // Lets the content lay out under the system bar areas, so the fullscreen view can cover the
    // whole screen once the bars hide.
    WindowCompat.setDecorFitsSystemWindows(window, false);
    WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, binding.rootLayout);
    insetsController.hide(WindowInsetsCompat.Type.systemBars());
    // A swipe from the edge shows the bars only for a moment instead of bringing them back for
    // good.
    insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    activity.getSupportActionBar().hide();
    // 0 is landscape; leaving fullscreen requests portrait again.
    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    binding.fullscreenBackground.setVisibility(View.VISIBLE);
    binding.fullscreenPlayerView.setVisibility(View.VISIBLE);
    // Moves the one player onto the fullscreen view; the inline view shows no video until the
    // player is switched back.
    StyledPlayerView.switchTargetView(presenter.player, binding.playerView, binding.fullscreenPlayerView);
    activity.getOnBackPressedDispatcher().addCallback(presenter.fullscreenCallback);
  }
}
