package app.lesson.player;

import J1.d1_2;

import O.O0;
import O.l0_2;

import app.click.TypedClickListener;
import app.course.click.PlaybackSpeedClickListener;
import app.course.download.UserPrefs;
import app.databinding.CourseLessonBinding;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.bellevik.techcareergrowth.courses.CourseLessonActivity;
import com.bellevik.techcareergrowth.models.Lesson;
import m2.b0;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseArray;
import android.view.Window;
import android.widget.Toast;

import java.util.Map;
import java.util.Objects;

/**
 * Drives the course lesson video: fullscreen switching, player setup from saved preferences and
 * the quality lock.
 */
public final class LessonVideoPresenter implements d1_2.c_2 {

  public CourseLessonActivity activity;
  public CourseLessonBinding binding;
  public final Lesson lesson;
  public J1.A_2 player;
  public final H2.l_2 trackSelector;
  public d.q_2 backCallback;
  public final UserPrefs preferencesManager;
  public boolean qualityLocked;
  public final int videoRendererType;

  public LessonVideoPresenter(CourseLessonActivity courseLessonActivity, CourseLessonBinding courseLessonBinding, Lesson lesson, J1.A_2 player, H2.l_2 trackSelector) {
    // Throws if the activity is null, before any field is set.
    UserPrefs preferencesManager =
        (UserPrefs) UserPrefs.Companion.getInstance(Objects.requireNonNull(courseLessonActivity));
    this.activity = courseLessonActivity;
    this.binding = courseLessonBinding;
    this.lesson = lesson;
    this.player = player;
    this.trackSelector = trackSelector;
    this.preferencesManager = preferencesManager;
    // Starts locked even though no override is pinned yet, so the first toggle always takes the
    // unlock branch.
    this.qualityLocked = true;
    // Used as the renderer index for the mapped track groups and the selection overrides.
    this.videoRendererType = 2;
    this.backCallback = new FullscreenBackCallback(this);
  }

  public final void enterFullscreen() {
    // This flag records fullscreen on the activity. setUpPlayer reads it to enter fullscreen
    // again.
    activity.setupComplete = true;
    l0_2.a(activity.getWindow(), false);
    Window window = activity.getWindow();
    O.F_2 rootViewHelper = new O.F_2(binding.rootView);
    // Pick the insets controller implementation for the running API level
    int sdkInt = Build.VERSION.SDK_INT;
    O0.e_2 systemBars;
    if (sdkInt >= 30) {
      O0.d_2 controller = new O0.d_2(window.getInsetsController(), rootViewHelper);
      systemBars = controller;
      controller.c = window;
    } else if (sdkInt >= 26) {
      systemBars = new O0.c_2(window, rootViewHelper);
    } else {
      systemBars = new O0.b_2(window, rootViewHelper);
    }
    systemBars.a();
    systemBars.e();
    activity.y1().f();
    // Landscape while in fullscreen. exitFullscreen restores portrait.
    activity.setRequestedOrientation(0);
    binding.playerView.setVisibility(0);
    binding.playerContainer.setVisibility(0);
    // The player view arguments are swapped in exitFullscreen. Keep the two calls mirrored.
    StyledPlayerView.g(Objects.requireNonNull(player), binding.fullscreenPlayerView, binding.playerView);
    d.x_2 backDispatcher = activity.G();
    backDispatcher.a(Objects.requireNonNull(backCallback));
  }

  /**
   * Mirror of enterFullscreen. Any step added there needs its undo here.
   */
  public final void exitFullscreen() {
    activity.setupComplete = false;
    l0_2.a(activity.getWindow(), true);
    Window window = activity.getWindow();
    O.F_2 rootViewHelper = new O.F_2(binding.rootView);
    int sdkInt = Build.VERSION.SDK_INT;
    O0.e_2 systemBars;
    if (sdkInt >= 30) {
      O0.d_2 controller = new O0.d_2(window.getInsetsController(), rootViewHelper);
      systemBars = controller;
      controller.c = window;
    } else {
      systemBars = sdkInt >= 26 ? new O0.c_2(window, rootViewHelper) : new O0.b_2(window, rootViewHelper);
    }
    systemBars.f(7);
    activity.y1().r();
    binding.playerView.setVisibility(8);
    binding.playerContainer.setVisibility(8);
    activity.setRequestedOrientation(1);
    StyledPlayerView.g(Objects.requireNonNull(player), binding.playerView, binding.fullscreenPlayerView);
    backCallback.b();
  }

  @Override
  public final void r1(boolean playing) {
    // Acts only when the value turns true. False is ignored.
    if (!playing) {
      return;
    }
    com.google.android.exoplayer2.ui.d_2 controller = binding.fullscreenPlayerView.j_2;
    if (controller != null) {
      controller.g();
    }
    player.p(this);
  }

  public final void setUpPlayer() {
    // The listener is registered before autoplay and seeking, so their effects reach this
    // presenter.
    binding.fullscreenPlayerView.setPlayer(player);

    CourseLessonBinding courseLessonBinding = binding;
    PlaybackSpeedClickListener speedListener = new PlaybackSpeedClickListener(1, this);
    courseLessonBinding.primaryControls.setOnClickListener(speedListener);

    CourseLessonBinding courseLessonBinding2 = binding;
    TypedClickListener clickListener = new TypedClickListener(this, 2);
    courseLessonBinding2.secondaryControls.setOnClickListener(clickListener);

    player.H(this);

    // The saved speed is passed before autoplay starts. It defaults to 1.0 when none is stored.
    player.e0(
      preferencesManager.prefs.getFloat("KEY_VIDEO_PLAYBACK_SPEED", 1.0F)
    );

    CourseLessonActivity courseLessonActivity = activity;
    // Restores fullscreen when the activity was left in fullscreen.
    if (courseLessonActivity.setupComplete) {
      enterFullscreen();
    }

    // Autoplay is on unless the preference was stored as false.
    boolean autoplayEnabled = preferencesManager.prefs.getBoolean("VIDEO_AUTOPLAY_ENABLED", true);
    if (autoplayEnabled) {
      player.i();
    }

    long progress = preferencesManager.getWatchProgressMs(lesson.getFirebaseId());
    // Only a positive saved position is passed on, so 0 leaves the video at its start.
    if (progress > 0L) {
      player.U(progress);
    }
  }

  /**
   * Flips between a pinned first track and free selection for the video renderer. The overlay and
   * progress backgrounds change to match.
   */
  public final void toggleQualityLock() {
    boolean locked = this.qualityLocked;
    int rendererIndex = this.videoRendererType;
    H2.l_2 trackSelector = this.trackSelector;
    if (locked) {
      this.qualityLocked = false;
      Drawable overlayBackground = activity.getDrawable(2131230854);
      this.binding.controlsOverlay.setBackground(overlayBackground);
      Drawable progressBackground = activity.getDrawable(2131230854);
      this.binding.progressIndicator.setBackground(progressBackground);
      H2.l_2.c_2 trackSelectorParameters;
      synchronized (trackSelector.d) {
        trackSelectorParameters = trackSelector.h;
      }
      // The builder starts from the current parameters, so settings for other renderers are kept.
      H2.l_2.c_2.a_2 builder = new H2.l_2.c_2.a_2(trackSelectorParameters);
      builder.l(rendererIndex, true);
      // Drop any override pinned for the video renderer
      SparseArray<Map<b0, H2.l_2.d_2>> selectionOverrides = builder.O;
      Map<b0, H2.l_2.d_2> map = selectionOverrides.get(rendererIndex);
      // Only a non-empty override map for this renderer is removed. Other renderers keep theirs.
      if (map != null && !map.isEmpty()) {
        selectionOverrides.remove(rendererIndex);
      }
      trackSelector.p(new H2.l_2.c_2(builder));
    } else {
      H2.A_2.a_2 mappedTrackInfo = trackSelector.c;
      b0 trackGroups;
      if (mappedTrackInfo != null) {
        trackGroups = mappedTrackInfo.c[rendererIndex];
      } else {
        trackGroups = null;
      }
      // This reduces to requiring mapped track info and non-null track groups whose a is not 0.
      // Otherwise the lock stays off.
      if (mappedTrackInfo != null && (trackGroups == null || trackGroups.a != 0) && trackGroups != null) {
        this.qualityLocked = true;
        Drawable overlayBackground = activity.getDrawable(2131230853);
        this.binding.controlsOverlay.setBackground(overlayBackground);
        Drawable progressBackground = activity.getDrawable(2131230853);
        this.binding.progressIndicator.setBackground(progressBackground);
        // Pin the video renderer to the first track of the first group
        H2.l_2.d_2 trackSelectionOverride = new H2.l_2.d_2(0, 0, new int[]{0});
        H2.l_2.c_2 trackSelectorParameters;
        synchronized (trackSelector.d) {
          trackSelectorParameters = trackSelector.h;
        }
        H2.l_2.c_2.a_2 builder = new H2.l_2.c_2.a_2(trackSelectorParameters);
        builder.l(rendererIndex, false);
        builder.m(rendererIndex, trackGroups, trackSelectionOverride);
        trackSelector.p(new H2.l_2.c_2(builder));
      } else {
        // Shows a long toast and leaves qualityLocked false, so the next click tries again.
        Toast.makeText(activity, 2131952220, 1).show();
      }
    }
  }
}
