/*
 * Drives a lesson's video player on the course lesson screen. It attaches the ExoPlayer to the
 * views and restores speed, autoplay and watch position from the user's preferences. It also moves
 * playback between two player views on entering or leaving fullscreen, and switches the video
 * renderer's track selection. setUpPlayer is the entry point and calls enterFullscreen when the
 * activity is already flagged fullscreen; enterFullscreen registers a back callback that calls
 * exitFullscreen, which unregisters it again.
 */
package app.lesson.player;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.click.ExitFullscreenClickListener;
import app.course.click.PlaybackSpeedClickListener;
import app.course.download.UserPrefs;
import com.bellevik.techcareergrowth.databinding.CourseLessonBinding;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.bellevik.techcareergrowth.courses.CourseLessonActivity;
import com.bellevik.techcareergrowth.models.Lesson;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.OnBackPressedCallback;
import android.widget.Toast;

import java.util.Objects;

public final class LessonVideoPresenter implements Player.Listener {

  public CourseLessonActivity activity;
  public CourseLessonBinding binding;
  public final Lesson lesson;
  public ExoPlayer player;
  public final DefaultTrackSelector trackSelector;
  /**
   * Created once in the constructor and reused: enterFullscreen adds it to the dispatcher and
   * exitFullscreen removes it.
   */
  public OnBackPressedCallback backCallback;
  public final UserPrefs preferencesManager;
  /**
   * Starts true, so the first toggleQualityLock call takes the branch that disables the video
   * renderer; the other branch sets it back to true only when track groups are available.
   */
  public boolean qualityLocked;
  /**
   * Used as the renderer index for every track selector change in toggleQualityLock.
   */
  public final int videoRendererType;

  public LessonVideoPresenter(CourseLessonActivity courseLessonActivity, CourseLessonBinding courseLessonBinding, Lesson lesson, ExoPlayer player, DefaultTrackSelector trackSelector) {
    // Fetched before any field is set; requireNonNull throws during construction if the activity
    // is null.
    UserPrefs preferencesManager =
        UserPrefs.Companion.getInstance(Objects.requireNonNull(courseLessonActivity));
    this.activity = courseLessonActivity;
    this.binding = courseLessonBinding;
    this.lesson = lesson;
    this.player = player;
    this.trackSelector = trackSelector;
    this.preferencesManager = preferencesManager;
    this.qualityLocked = true;
    this.videoRendererType = 2;
    this.backCallback = new FullscreenBackCallback(this);
  }

  public final void enterFullscreen() {
    // setUpPlayer reads this activity flag to decide whether to enter fullscreen when the player
    // is set up again.
    activity.isFullscreen = true;
    // With the decor no longer fitting system windows, content draws into the space the hidden
    // bars leave.
    WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
    Window window = activity.getWindow();
    WindowInsetsControllerCompat systemBars = WindowCompat.getInsetsController(window, binding.rootView);
    systemBars.hide(WindowInsetsCompat.Type.systemBars());
    // A swipe brings the bars back only for a moment before they hide again.
    systemBars.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    activity.getSupportActionBar().hide();
    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    binding.playerView.setVisibility(View.VISIBLE);
    binding.playerContainer.setVisibility(View.VISIBLE);
    // Moves the player's output from fullscreenPlayerView to playerView, which was made visible
    // just above, so the same ExoPlayer keeps playing without being rebuilt.
    StyledPlayerView.switchTargetView(Objects.requireNonNull(player), binding.fullscreenPlayerView, binding.playerView);
    OnBackPressedDispatcher backDispatcher = activity.getOnBackPressedDispatcher();
    // Added last, so the back button now leaves fullscreen instead of leaving the screen.
    backDispatcher.addCallback(Objects.requireNonNull(backCallback));
  }

  public final void exitFullscreen() {
    activity.isFullscreen = false;
    WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), true);
    Window window = activity.getWindow();
    WindowInsetsControllerCompat systemBars = WindowCompat.getInsetsController(window, binding.rootView);
    systemBars.show(WindowInsetsCompat.Type.systemBars());
    activity.getSupportActionBar().show();
    binding.playerView.setVisibility(View.GONE);
    binding.playerContainer.setVisibility(View.GONE);
    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    // Moves output back to fullscreenPlayerView, undoing the switch made in enterFullscreen;
    // playerView was already hidden above.
    StyledPlayerView.switchTargetView(Objects.requireNonNull(player), binding.playerView, binding.fullscreenPlayerView);
    // Once the callback is removed, back presses reach the dispatcher's other handling again.
    backCallback.remove();
  }

  /**
   * Acts once per registration: on the first change to playing it hides fullscreenPlayerView's
   * controller and then unregisters itself, so later pauses and resumes leave the controller
   * alone. Changes to not playing are ignored.
   */
  @Override
  public final void onIsPlayingChanged(boolean playing) {
    if (!playing) {
      return;
    }
    binding.fullscreenPlayerView.hideController();
    player.removeListener(this);
  }

  /**
   * Registers this presenter as a listener before play is called, so the first start of playback
   * reaches onIsPlayingChanged.
   */
  public final void setUpPlayer() {
    binding.fullscreenPlayerView.setPlayer(player);

    PlaybackSpeedClickListener speedListener = new PlaybackSpeedClickListener(1, this);
    binding.secondaryControls.setOnClickListener(speedListener);

    ExitFullscreenClickListener clickListener = new ExitFullscreenClickListener(this, 2);
    binding.primaryControls.setOnClickListener(clickListener);

    player.addListener(this);

    // Falls back to normal speed, 1.0, when no speed has been saved.
    player.setPlaybackSpeed(
      preferencesManager.prefs.getFloat("KEY_VIDEO_PLAYBACK_SPEED", 1.0F)
    );

    if (activity.isFullscreen) {
      enterFullscreen();
    }

    // Autoplay is on unless the user has turned it off.
    boolean autoplayEnabled = preferencesManager.prefs.getBoolean("VIDEO_AUTOPLAY_ENABLED", true);
    if (autoplayEnabled) {
      player.play();
    }

    // A saved position of 0 or less leaves playback at its start; 90000 seeks to 1:30. The seek
    // comes after play, so with autoplay on, playback starts and then jumps to the saved point.
    long progress = preferencesManager.getWatchProgressMs(lesson.getFirebaseId());
    if (progress > 0L) {
      player.seekTo(progress);
    }
  }

  /**
   * Flips qualityLocked and rewrites the track selector parameters for the renderer at
   * videoRendererType. From true it disables that renderer and clears its override. From false it
   * re-enables it and pins a track, but only when the current mapped track info has at least one
   * group for that renderer; otherwise it shows a toast and the flag stays false.
   */
  public final void toggleQualityLock() {
    boolean locked = this.qualityLocked;
    int rendererIndex = this.videoRendererType;
    DefaultTrackSelector trackSelector = this.trackSelector;
    if (locked) {
      this.qualityLocked = false;
      // The same drawable goes on both the controls overlay and the progress indicator; the other
      // branch sets a second drawable on both.
      Drawable overlayBackground = activity.getDrawable(2131230854);
      this.binding.controlsOverlay.setBackground(overlayBackground);
      Drawable progressBackground = activity.getDrawable(2131230854);
      this.binding.progressIndicator.setBackground(progressBackground);
      DefaultTrackSelector.Parameters trackSelectorParameters;
      trackSelectorParameters = trackSelector.getParameters();
      DefaultTrackSelector.Parameters.Builder builder = trackSelectorParameters.buildUpon();
      builder.setRendererDisabled(rendererIndex, true);
      // Drop any override pinned for the video renderer. Other renderers keep theirs.
      builder.clearSelectionOverrides(rendererIndex);
      // The change takes effect only when the rebuilt parameters are set back on the selector.
      trackSelector.setParameters(builder.build());
    } else {
      // Null until the selector has mapped tracks, for example before the media is prepared.
      MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
      TrackGroupArray trackGroups;
      if (mappedTrackInfo != null) {
        trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
      } else {
        trackGroups = null;
      }
      // This reduces to requiring mapped track info and non-null track groups whose length is not 0.
      // Otherwise the lock stays off.
      if (mappedTrackInfo != null && (trackGroups == null || trackGroups.length != 0) && trackGroups != null) {
        this.qualityLocked = true;
        Drawable overlayBackground = activity.getDrawable(2131230853);
        this.binding.controlsOverlay.setBackground(overlayBackground);
        Drawable progressBackground = activity.getDrawable(2131230853);
        this.binding.progressIndicator.setBackground(progressBackground);
        // Pin the video renderer to the first track of the first group
        DefaultTrackSelector.SelectionOverride trackSelectionOverride = new DefaultTrackSelector.SelectionOverride(0, 0);
        DefaultTrackSelector.Parameters trackSelectorParameters;
        trackSelectorParameters = trackSelector.getParameters();
        DefaultTrackSelector.Parameters.Builder builder = trackSelectorParameters.buildUpon();
        builder.setRendererDisabled(rendererIndex, false);
        builder.setSelectionOverride(rendererIndex, trackGroups, trackSelectionOverride);
        trackSelector.setParameters(builder.build());
      } else {
        Toast.makeText(activity, 2131952220, Toast.LENGTH_LONG).show();
      }
    }
  }
}
