package app.lesson.player;

import J1.d1_2;

import O.O0;
import O.l0_2;

import app.course.download.UserPrefs;
import app.databinding.LessonBinding;
import app.listeners.PromptClickListener;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseArray;
import android.view.Window;
import android.widget.Toast;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.bellevik.techcareergrowth.learning.LessonActivity;
import com.bellevik.techcareergrowth.models.Lesson;

import app.activitycompat.q_2;

import java.util.Map;

import m2.b0;

/**
 * Drives one lesson's video. It wires the inline and fullscreen controls, applies the saved speed,
 * autoplay and progress, and toggles the renderer at index trackType.
 */
public final class LessonVideoPresenter2 implements d1_2.c_2 {
   public LessonActivity activity;
   public LessonBinding binding;
   public final Lesson lesson;
   public J1.A_2 player;
   public final H2.l_2 trackSelector;
   public q_2 fullscreenCallback;
   public final UserPrefs preferences;
   public boolean trackEnabled;
   public final int trackType;

   public LessonVideoPresenter2(LessonActivity activity, LessonBinding binding, Lesson lesson, J1.A_2 player, H2.l_2 trackSelector) {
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
      this.fullscreenCallback = new FullscreenBackCallback2(this);
   }

   /**
    * Hides the fullscreen player and its background, requests portrait (1), and moves the player
    * onto playerView. Calling b() on the callback is always the last step.
    */
   public final void enterFullscreen() {
      LessonActivity currentActivity = this.activity;
      kotlin.jvm.internal.Intrinsics.checkNotNull(currentActivity);
      l0_2.a(currentActivity.getWindow(), true);
      currentActivity = this.activity;
      kotlin.jvm.internal.Intrinsics.checkNotNull(currentActivity);
      Window window = currentActivity.getWindow();
      LessonBinding currentBinding = this.binding;
      kotlin.jvm.internal.Intrinsics.checkNotNull(currentBinding);
      O.F_2 controllerCompat = new O.F_2(currentBinding.rootLayout);
      O0.e_2 insetsController;
      // The implementation depends on the API level: 30 and up wraps the window's own insets
      // controller, 26 to 29 gets one class, and anything below 26 gets another.
      int sdkInt = Build.VERSION.SDK_INT;
      if (sdkInt >= 30) {
         insetsController = new O0.d_2(window.getInsetsController(), controllerCompat);
         O0.d_2 platformController = (O0.d_2)insetsController;
         platformController.c = window;
      } else if (sdkInt >= 26) {
         insetsController = new O0.c_2(window, controllerCompat);
      } else {
         insetsController = new O0.b_2(window, controllerCompat);
      }

      insetsController.f(7);
      i.d_2 compatActivity = this.activity;
      kotlin.jvm.internal.Intrinsics.checkNotNull(compatActivity);
      i.a_2 actionBar = compatActivity.y1();
      kotlin.jvm.internal.Intrinsics.checkNotNull(actionBar);
      actionBar.r();
      currentBinding = this.binding;
      kotlin.jvm.internal.Intrinsics.checkNotNull(currentBinding);
      currentBinding.fullscreenPlayerView.setVisibility(8);
      currentBinding = this.binding;
      kotlin.jvm.internal.Intrinsics.checkNotNull(currentBinding);
      currentBinding.fullscreenBackground.setVisibility(8);
      LessonActivity orientationActivity = this.activity;
      kotlin.jvm.internal.Intrinsics.checkNotNull(orientationActivity);
      orientationActivity.setRequestedOrientation(1);
      J1.A_2 currentPlayer = this.player;
      kotlin.jvm.internal.Intrinsics.checkNotNull(currentPlayer);
      currentBinding = this.binding;
      kotlin.jvm.internal.Intrinsics.checkNotNull(currentBinding);
      currentBinding = this.binding;
      kotlin.jvm.internal.Intrinsics.checkNotNull(currentBinding);
      StyledPlayerView targetView = currentBinding.playerView;
      // Moves the player from the fullscreen view to the inline view
      StyledPlayerView.g(currentPlayer, currentBinding.fullscreenPlayerView, targetView);
      q_2 callback = this.fullscreenCallback;
      kotlin.jvm.internal.Intrinsics.checkNotNull(callback);
      callback.b();
   }

   /**
    * The binding and player must already be set. Speed defaults to 1.0 and autoplay defaults to on
    * when nothing is saved. The presenter also registers itself as the player's listener.
    */
   public final void setUpPlayer() {
      LessonBinding currentBinding = this.binding;
      kotlin.jvm.internal.Intrinsics.checkNotNull(currentBinding);
      currentBinding.playerView.setPlayer(this.player);
      currentBinding = this.binding;
      kotlin.jvm.internal.Intrinsics.checkNotNull(currentBinding);
      PromptClickListener promptListener = new PromptClickListener(this, 1);
      currentBinding.inlineFullscreenButton.setOnClickListener(promptListener);
      currentBinding = this.binding;
      kotlin.jvm.internal.Intrinsics.checkNotNull(currentBinding);
      FullscreenClickListener fullscreenListener = new FullscreenClickListener(this);
      currentBinding.fullscreenToggleButton.setOnClickListener(fullscreenListener);
      d1_2 currentPlayer = this.player;
      kotlin.jvm.internal.Intrinsics.checkNotNull(currentPlayer);
      currentPlayer.H(this);
      currentPlayer = this.player;
      kotlin.jvm.internal.Intrinsics.checkNotNull(currentPlayer);
      UserPrefs prefsManager = this.preferences;
      currentPlayer.e0(prefsManager.prefs.getFloat("KEY_VIDEO_PLAYBACK_SPEED", 1.0F));
      if (prefsManager.prefs.getBoolean("VIDEO_AUTOPLAY_ENABLED", true)) {
         currentPlayer = this.player;
         kotlin.jvm.internal.Intrinsics.checkNotNull(currentPlayer);
         currentPlayer.i();
      }

      long progressMs = prefsManager.getWatchProgressMs(this.lesson.getFirebaseId());
      // Non-positive progress leaves the start position untouched, so a lesson with no saved
      // position plays from its default start.
      if (progressMs > 0L) {
         currentPlayer = this.player;
         kotlin.jvm.internal.Intrinsics.checkNotNull(currentPlayer);
         currentPlayer.U(progressMs);
      }
   }

   /**
    * Only a transition to playing does anything; false is ignored. When it fires, it acts on the
    * inline control view only if one exists.
    */
   @Override
   public final void r1(boolean isPlaying) {
      if (isPlaying) {
         LessonBinding currentBinding = this.binding;
         kotlin.jvm.internal.Intrinsics.checkNotNull(currentBinding);
         com.google.android.exoplayer2.ui.d_2 controlView = currentBinding.playerView.j_2;
         if (controlView != null) {
            controlView.g();
         }

         d1_2 currentPlayer = this.player;
         kotlin.jvm.internal.Intrinsics.checkNotNull(currentPlayer);
         currentPlayer.p(this);
      }
   }

   /**
    * Flips renderer trackType between disabled and enabled with a fixed selection. Both the inline
    * and the fullscreen track buttons always get the same background.
    */
   public final void toggleTrackSelection() {
      boolean enabled = this.trackEnabled;
      int rendererIndex = this.trackType;
      H2.l_2 selector = this.trackSelector;
      Drawable background;
      if (enabled) {
         // Disable the renderer and drop any overrides set for it
         this.trackEnabled = false;
         LessonBinding currentBinding = this.binding;
         kotlin.jvm.internal.Intrinsics.checkNotNull(currentBinding);
         LessonActivity currentActivity = this.activity;
         kotlin.jvm.internal.Intrinsics.checkNotNull(currentActivity);
         background = currentActivity.getDrawable(2131230854);
         currentBinding.inlineVideoTrackButton.setBackground(background);
         currentBinding = this.binding;
         kotlin.jvm.internal.Intrinsics.checkNotNull(currentBinding);
         currentActivity = this.activity;
         kotlin.jvm.internal.Intrinsics.checkNotNull(currentActivity);
         background = currentActivity.getDrawable(2131230854);
         currentBinding.fullscreenVideoTrackButton.setBackground(background);
         H2.l_2.c_2 parameters;
         // Reads the current parameters while holding selector.d. It then edits a builder copy
         // instead of the shared object and applies the result with p(...).
         synchronized(selector.d) {
            parameters = selector.h;
         }

         parameters.getClass();
         H2.l_2.c_2.a_2 builder = new H2.l_2.c_2.a_2(parameters);
         builder.l(rendererIndex, true);
         SparseArray<Map<b0, H2.l_2.d_2>> overrides = builder.O;
         Map<b0, H2.l_2.d_2> rendererOverrides = overrides.get(rendererIndex);
         // Only a non-empty override map is removed; an absent or empty entry needs no change.
         if (rendererOverrides != null && !rendererOverrides.isEmpty()) {
            overrides.remove(rendererIndex);
         }

         selector.p(new H2.l_2.c_2(builder));
      } else {
         H2.A_2.a_2 mappedTrackInfo = selector.c;
         b0 trackGroups;
         if (mappedTrackInfo != null) {
            trackGroups = mappedTrackInfo.c[rendererIndex];
         } else {
            trackGroups = null;
         }

         // Passes only when track info is mapped, this renderer has a group array, and
         // trackGroups.a is non-zero. Otherwise only a toast appears.
         if (mappedTrackInfo != null && (trackGroups == null || trackGroups.a != 0) && trackGroups != null) {
            // Re-enable the renderer with the first track of the first group selected
            this.trackEnabled = true;
            LessonBinding currentBinding = this.binding;
            kotlin.jvm.internal.Intrinsics.checkNotNull(currentBinding);
            LessonActivity currentActivity = this.activity;
            kotlin.jvm.internal.Intrinsics.checkNotNull(currentActivity);
            background = currentActivity.getDrawable(2131230853);
            currentBinding.inlineVideoTrackButton.setBackground(background);
            currentBinding = this.binding;
            kotlin.jvm.internal.Intrinsics.checkNotNull(currentBinding);
            currentActivity = this.activity;
            kotlin.jvm.internal.Intrinsics.checkNotNull(currentActivity);
            background = currentActivity.getDrawable(2131230853);
            currentBinding.fullscreenVideoTrackButton.setBackground(background);
            H2.l_2.d_2 selectionOverride = new H2.l_2.d_2(0, 0, new int[]{0});
            H2.l_2.c_2 parameters;
            synchronized(selector.d) {
               parameters = selector.h;
            }

            parameters.getClass();
            H2.l_2.c_2.a_2 builder = new H2.l_2.c_2.a_2(parameters);
            // The renderer is enabled and the override is set on the same builder, so a single
            // p(...) call applies both changes.
            builder.l(rendererIndex, false);
            builder.m(rendererIndex, trackGroups, selectionOverride);
            selector.p(new H2.l_2.c_2(builder));
         } else {
            LessonActivity currentActivity = this.activity;
            kotlin.jvm.internal.Intrinsics.checkNotNull(currentActivity);

            // The flag and button backgrounds stay unchanged. 1 is Toast.LENGTH_LONG.
            Toast.makeText(currentActivity, 2131952220, 1).show();
         }
      }
   }
}
