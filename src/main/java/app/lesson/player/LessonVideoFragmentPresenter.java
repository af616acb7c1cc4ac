/*
 * Coordinates one lesson's ExoPlayer with the video page. setUpPlayer runs first: it attaches the
 * player to the inline view, installs click listeners on the inline and fullscreen buttons, and
 * restores the saved speed, autoplay and position from UserPrefs. exitFullscreen moves the player
 * back inline and is also reached from the back callback built in the constructor.
 * toggleTrackSelection flips one renderer through the shared DefaultTrackSelector and keeps
 * trackEnabled and both track buttons in step. The ControllerVisibility listeners read binding
 * from here on every event.
 */
package app.lesson.player;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.course.download.UserPrefs;
import app.listeners.EnterFullscreenClickListener;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.bellevik.techcareergrowth.databinding.LessonVideoBinding;
import com.bellevik.techcareergrowth.learning.LessonActivity;
import com.bellevik.techcareergrowth.models.Lesson;

import androidx.activity.OnBackPressedCallback;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

/**
 * Drives one lesson's video. It wires the inline and fullscreen controls, applies the saved speed,
 * autoplay and progress, and toggles the renderer at index trackType.
 */
public final class LessonVideoFragmentPresenter implements Player.Listener {
   /**
    * Supplies the window, action bar, drawables, toasts and orientation requests that
    * exitFullscreen and toggleTrackSelection use.
    */
   public LessonActivity activity;
   /**
    * Public and mutable. The visibility listeners null-check it, but the methods here dereference
    * it directly, so they must only run while it is set.
    */
   public LessonVideoBinding binding;
   public final Lesson lesson;
   public ExoPlayer player;
   public final DefaultTrackSelector trackSelector;
   /**
    * Built once in the constructor and reused. exitFullscreen removes it, so later back presses
    * reach the activity again.
    */
   public OnBackPressedCallback fullscreenCallback;
   public final UserPrefs preferences;
   /**
    * Records whether renderer trackType is meant to be on. toggleTrackSelection picks its branch
    * from it and changes it only when it actually applies new parameters.
    */
   public boolean trackEnabled;
   public final int trackType;

   public LessonVideoFragmentPresenter(LessonActivity activity, LessonVideoBinding binding, Lesson lesson, ExoPlayer player, DefaultTrackSelector trackSelector) {
      // Read before any field is assigned. The null check below throws if getInstance returns
      // null, so a presenter never holds a null UserPrefs.
      UserPrefs preferences = UserPrefs.Companion.getInstance(activity);
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(preferences, "preferencesManager");
      this.activity = activity;
      this.binding = binding;
      this.lesson = lesson;
      this.player = player;
      this.trackSelector = trackSelector;
      this.fullscreenCallback = null;
      this.preferences = preferences;
      this.trackEnabled = true;
      // This is the renderer index that toggleTrackSelection switches. trackEnabled starts true,
      // so the first toggle disables it.
      this.trackType = 2;
      this.fullscreenCallback = new FragmentFullscreenBackCallback(this);
   }

   /**
    * Hides the fullscreen player and its background, requests portrait (1), and moves the player
    * onto playerView. Calling remove() on the callback is always the last step.
    */
   public final void exitFullscreen() {
      // Puts the content back inside the system bar insets before the bars are shown again below.
      WindowCompat.setDecorFitsSystemWindows(this.activity.getWindow(), true);
      Window window = this.activity.getWindow();
      WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, this.binding.rootLayout);

      insetsController.show(WindowInsetsCompat.Type.systemBars());
      ActionBar actionBar = this.activity.getSupportActionBar();
      // Throws if the activity has no support action bar.
      kotlin.jvm.internal.Intrinsics.checkNotNull(actionBar);
      actionBar.show();
      this.binding.fullscreenPlayerView.setVisibility(View.GONE);
      this.binding.fullscreenBackground.setVisibility(View.GONE);
      this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      ExoPlayer currentPlayer = this.player;
      kotlin.jvm.internal.Intrinsics.checkNotNull(currentPlayer);
      StyledPlayerView targetView = this.binding.playerView;
      // Moves the player from the fullscreen view to the inline view
      StyledPlayerView.switchTargetView(currentPlayer, this.binding.fullscreenPlayerView, targetView);
      // Once removed, the next back press goes to the activity instead of calling exitFullscreen
      // again.
      this.fullscreenCallback.remove();
   }

   /**
    * The binding and player must already be set. Speed defaults to 1.0 and autoplay defaults to on
    * when nothing is saved. The presenter also registers itself as the player's listener.
    */
   public final void setUpPlayer() {
      // The player starts on the inline view, the same view exitFullscreen later moves it back to.
      this.binding.playerView.setPlayer(this.player);
      EnterFullscreenClickListener enterFullscreenListener = new EnterFullscreenClickListener(this, 1);
      this.binding.inlineFullscreenButton.setOnClickListener(enterFullscreenListener);
      FullscreenClickListener fullscreenListener = new FullscreenClickListener(this);
      this.binding.fullscreenToggleButton.setOnClickListener(fullscreenListener);
      // Registered before play(), so the first transition to playing reaches onIsPlayingChanged,
      // which then unregisters.
      this.player.addListener(this);
      UserPrefs prefsManager = this.preferences;
      // For example, with nothing saved the speed is 1.0, and a saved 1.5 plays at one and a half
      // times normal speed.
      this.player.setPlaybackSpeed(prefsManager.prefs.getFloat("KEY_VIDEO_PLAYBACK_SPEED", 1.0F));
      if (prefsManager.prefs.getBoolean("VIDEO_AUTOPLAY_ENABLED", true)) {
         this.player.play();
      }

      // The seek comes after play(), so with autoplay on, playback starts and then jumps to the
      // saved position.
      long progressMs = prefsManager.getWatchProgressMs(this.lesson.getFirebaseId());
      // Non-positive progress leaves the start position untouched, so a lesson with no saved
      // position plays from its default start.
      if (progressMs > 0L) {
         this.player.seekTo(progressMs);
      }
   }

   /**
    * Only a transition to playing does anything; false is ignored. When it fires, it acts on the
    * inline control view only if one exists.
    */
   @Override
   public final void onIsPlayingChanged(boolean isPlaying) {
      if (isPlaying) {
         // Hides the inline controller as playback begins, then unregisters, so this runs at most
         // once per registration and later pauses and resumes leave the controller alone.
         this.binding.playerView.hideController();

         this.player.removeListener(this);
      }
   }

   /**
    * Flips renderer trackType between disabled and enabled with a fixed selection. Both the inline
    * and the fullscreen track buttons always get the same background.
    */
   public final void toggleTrackSelection() {
      boolean enabled = this.trackEnabled;
      int rendererIndex = this.trackType;
      DefaultTrackSelector selector = this.trackSelector;
      Drawable background;
      // true means the renderer is currently on, so this branch turns it off.
      if (enabled) {
         // Disable the renderer and drop any overrides set for it
         this.trackEnabled = false;
         // Each button gets its own Drawable, loaded separately from the same resource.
         background = this.activity.getDrawable(2131230854);
         this.binding.inlineVideoTrackButton.setBackground(background);
         background = this.activity.getDrawable(2131230854);
         this.binding.fullscreenVideoTrackButton.setBackground(background);
         DefaultTrackSelector.Parameters parameters;
         // Reads the current parameters. It then edits a builder copy instead of the shared
         // object and applies the result with setParameters(...).
         parameters = selector.getParameters();

         DefaultTrackSelector.Parameters.Builder builder = parameters.buildUpon();
         builder.setRendererDisabled(rendererIndex, true);
         builder.clearSelectionOverrides(rendererIndex);

         // The selector chooses tracks again from the rebuilt parameters.
         selector.setParameters(builder.build());
      } else {
         // Null until the selector has mapped tracks for the current media, in which case only the
         // toast below runs.
         MappingTrackSelector.MappedTrackInfo mappedTrackInfo = selector.getCurrentMappedTrackInfo();
         TrackGroupArray trackGroups;
         if (mappedTrackInfo != null) {
            trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
         } else {
            trackGroups = null;
         }

         // Passes only when track info is mapped, this renderer has a group array, and
         // trackGroups.length is non-zero. Otherwise only a toast appears.
         if (mappedTrackInfo != null && (trackGroups == null || trackGroups.length != 0) && trackGroups != null) {
            // Re-enable the renderer with the first track of the first group selected
            this.trackEnabled = true;
            // Each button gets its own Drawable from the same resource, just as in the disabling
            // branch.
            background = this.activity.getDrawable(2131230853);
            this.binding.inlineVideoTrackButton.setBackground(background);
            background = this.activity.getDrawable(2131230853);
            this.binding.fullscreenVideoTrackButton.setBackground(background);
            DefaultTrackSelector.SelectionOverride selectionOverride = new DefaultTrackSelector.SelectionOverride(0, 0);
            DefaultTrackSelector.Parameters parameters;
            parameters = selector.getParameters();

            DefaultTrackSelector.Parameters.Builder builder = parameters.buildUpon();
            // The renderer is enabled and the override is set on the same builder, so a single
            // setParameters(...) call applies both changes.
            builder.setRendererDisabled(rendererIndex, false);
            builder.setSelectionOverride(rendererIndex, trackGroups, selectionOverride);
            selector.setParameters(builder.build());
         } else {
            // The flag and button backgrounds stay unchanged.
            Toast.makeText(this.activity, 2131952220, Toast.LENGTH_LONG).show();
         }
      }
   }
}
