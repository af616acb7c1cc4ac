/*
 * Holds the lesson screen's views in public final fields, set once by the constructor. Nothing
 * here inflates or looks up views: the caller passes all twenty-nine in parameter order.
 */
package com.bellevik.techcareergrowth.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.joanzapata.iconify.widget.IconTextView;

/**
 * Views of the course lesson screen (layout course_lesson). CourseLessonActivity finds them and
 * builds this binding itself; the video presenter, the summary binder and the lesson listeners
 * read it. playerView and playerContainer are the fullscreen player and its frame;
 * fullscreenPlayerView is the inline player the video starts in. The root frame has an id of its
 * own, so it is also the container field.
 */
public final class CourseLessonBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final LinearLayout completionRow;
    public final AppCompatCheckBox checkBox;
    public final TextView statusText;
    public final TextView courseLessonTitle;
    public final FrameLayout container;
    public final IconTextView secondaryControls;
    public final IconTextView primaryControls;
    /**
     * controlsOverlay and progressIndicator are plain Views, so a view of any class may fill them.
     */
    public final View controlsOverlay;
    public final FrameLayout playerContainer;
    /**
     * playerView and fullscreenPlayerView share a type. The constructor takes playerView early in
     * the list and fullscreenPlayerView last, and passing them in each other's slots still
     * compiles.
     */
    public final StyledPlayerView playerView;
    public final LinearLayout likeButton;
    public final IconTextView likeIcon;
    /**
     * nextLessonButton, previousLessonButton and speedButton are LinearLayouts, not Buttons.
     */
    public final LinearLayout nextLessonButton;
    public final TextView numLikesText;
    public final FrameLayout premiumUpsellLayout;
    public final LinearLayout speedButton;
    public final LinearLayout previousLessonButton;
    public final View progressIndicator;
    /**
     * Two summary text views, each with its own layout, plus summaryContainer. Each is a separate
     * field filled from a separate argument.
     */
    public final LinearLayout summaryContainer;
    public final TextView summaryText;
    public final TextView summaryTextFree;
    public final LinearLayout summaryTextFreeLayout;
    public final LinearLayout summaryTextLayout;
    /**
     * unlockButton is a TextView, not a Button.
     */
    public final TextView unlockButton;
    public final FrameLayout videoContainer;
    public final ConstraintLayout videoLayout;
    /**
     * videoThumbnail is an ImageView, the only one in this binding.
     */
    public final ImageView videoThumbnail;
    public final StyledPlayerView fullscreenPlayerView;

    /**
     * Many parameters share a type: five FrameLayouts, eight LinearLayouts, six TextViews and
     * three IconTextViews. A pair passed in the wrong order compiles and only shows at runtime, as
     * the wrong view changing.
     */
    public CourseLessonBinding(FrameLayout rootView, LinearLayout completionRow, AppCompatCheckBox checkBox,
            TextView statusText, TextView courseLessonTitle, FrameLayout container,
            IconTextView secondaryControls, IconTextView primaryControls, View controlsOverlay,
            FrameLayout playerContainer, StyledPlayerView playerView, LinearLayout likeButton,
            IconTextView likeIcon, LinearLayout nextLessonButton, TextView numLikesText,
            FrameLayout premiumUpsellLayout, LinearLayout speedButton, LinearLayout previousLessonButton,
            View progressIndicator, LinearLayout summaryContainer, TextView summaryText,
            TextView summaryTextFree, LinearLayout summaryTextFreeLayout, LinearLayout summaryTextLayout,
            TextView unlockButton, FrameLayout videoContainer, ConstraintLayout videoLayout,
            ImageView videoThumbnail, StyledPlayerView fullscreenPlayerView) {
        // Values are stored as given. Nothing checks for null, and nothing stops the same view
        // from filling two parameters.
        this.rootView = rootView;
        this.completionRow = completionRow;
        this.checkBox = checkBox;
        this.statusText = statusText;
        this.courseLessonTitle = courseLessonTitle;
        this.container = container;
        this.secondaryControls = secondaryControls;
        this.primaryControls = primaryControls;
        this.controlsOverlay = controlsOverlay;
        this.playerContainer = playerContainer;
        this.playerView = playerView;
        this.likeButton = likeButton;
        this.likeIcon = likeIcon;
        this.nextLessonButton = nextLessonButton;
        this.numLikesText = numLikesText;
        this.premiumUpsellLayout = premiumUpsellLayout;
        this.speedButton = speedButton;
        this.previousLessonButton = previousLessonButton;
        this.progressIndicator = progressIndicator;
        this.summaryContainer = summaryContainer;
        this.summaryText = summaryText;
        this.summaryTextFree = summaryTextFree;
        this.summaryTextFreeLayout = summaryTextFreeLayout;
        this.summaryTextLayout = summaryTextLayout;
        this.unlockButton = unlockButton;
        this.videoContainer = videoContainer;
        this.videoLayout = videoLayout;
        this.videoThumbnail = videoThumbnail;
        this.fullscreenPlayerView = fullscreenPlayerView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
