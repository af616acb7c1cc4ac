/*
 * Gathers the lesson video page's views, an inline and a fullscreen player with their controls,
 * the like and view counts, the tag chips and the free and full summary blocks, into one object of
 * final fields. Thirty-one views arrive through the constructor, which then finds the two summary
 * views itself under the root, so building fails with a NullPointerException if the layout lacks
 * either id. getRoot returns the FrameLayout root, which is also the view those two lookups
 * search.
 */
package com.bellevik.techcareergrowth.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bellevik.techcareergrowth.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.chip.ChipGroup;
import com.joanzapata.iconify.widget.IconTextView;

/**
 * Views of a lesson's video page (layout fragment_lesson_video). LessonVideoFragment looks the
 * views up itself and hands them over; the summary's locked overlay and unlock button are looked up
 * here.
 */
public final class LessonVideoBinding implements ViewBinding {
    /**
     * Returned by getRoot and searched by the two lookups in the constructor; rootLayout is a
     * separate argument and nothing here requires the two to differ.
     */
    private final FrameLayout rootView;
    public final LinearLayout editorsChoiceView;
    /**
     * The inline and the fullscreen sets come as pairs: two fullscreen buttons, two video track
     * views and two StyledPlayerViews, so the page can switch between them without new lookups.
     */
    public final IconTextView inlineFullscreenButton;
    public final IconTextView fullscreenToggleButton;
    public final View fullscreenVideoTrackButton;
    public final FrameLayout fullscreenBackground;
    /**
     * A second StyledPlayerView beside playerView; both are held at once, and which one shows a
     * stream is left to the caller.
     */
    public final StyledPlayerView fullscreenPlayerView;
    public final TextView lessonDisplayName;
    public final IconTextView icLike;
    public final LinearLayout jobChangersContainerView;
    public final LinearLayout likeAndViewLayout;
    public final TextView numLikesText;
    public final TextView numViewsText;
    public final LinearLayout parentVideoContainer;
    public final FrameLayout premiumOverlay;
    public final LinearLayout descriptionText;
    public final LinearLayout descriptionChevron;
    public final LinearLayout chevronText;
    public final View inlineVideoTrackButton;
    public final LinearLayout summaryContainer;
    public final TextView summaryText;
    /**
     * The free summary text and its container sit beside the full summary text and its container,
     * so the page can show one block or the other for a lesson.
     */
    public final TextView summaryTextFree;
    public final LinearLayout summaryFreeContainer;
    public final LinearLayout summaryFullContainer;
    public final ChipGroup tagsChipGroup;
    public final TextView infoText;
    public final FrameLayout youtubePlayerView;
    public final ConstraintLayout videoLayout;
    public final ImageView videoThumbnail;
    public final StyledPlayerView playerView;
    public final FrameLayout rootLayout;
    /**
     * These two are not constructor arguments; they are filled in by lookup at the end of the
     * constructor.
     */
    public final View summaryLockedOverlay;
    public final View unlockButton;

    /**
     * All thirty-one arguments are positional and many share a type (LinearLayout, TextView,
     * FrameLayout), so a swapped pair still compiles; none is checked for null.
     */
    public LessonVideoBinding(FrameLayout rootView, LinearLayout editorsChoiceView, IconTextView inlineFullscreenButton,
            IconTextView fullscreenToggleButton, View fullscreenVideoTrackButton, FrameLayout fullscreenBackground,
            StyledPlayerView fullscreenPlayerView, TextView lessonDisplayName, IconTextView icLike,
            LinearLayout jobChangersContainerView, LinearLayout likeAndViewLayout, TextView numLikesText,
            TextView numViewsText, LinearLayout parentVideoContainer, FrameLayout premiumOverlay,
            LinearLayout descriptionText, LinearLayout descriptionChevron, LinearLayout chevronText,
            View inlineVideoTrackButton, LinearLayout summaryContainer, TextView summaryText, TextView summaryTextFree,
            LinearLayout summaryFreeContainer, LinearLayout summaryFullContainer, ChipGroup tagsChipGroup,
            TextView infoText, FrameLayout youtubePlayerView, ConstraintLayout videoLayout, ImageView videoThumbnail,
            StyledPlayerView playerView, FrameLayout rootLayout) {
        this.rootView = rootView;
        this.editorsChoiceView = editorsChoiceView;
        this.inlineFullscreenButton = inlineFullscreenButton;
        this.fullscreenToggleButton = fullscreenToggleButton;
        this.fullscreenVideoTrackButton = fullscreenVideoTrackButton;
        this.fullscreenBackground = fullscreenBackground;
        this.fullscreenPlayerView = fullscreenPlayerView;
        this.lessonDisplayName = lessonDisplayName;
        this.icLike = icLike;
        this.jobChangersContainerView = jobChangersContainerView;
        this.likeAndViewLayout = likeAndViewLayout;
        this.numLikesText = numLikesText;
        this.numViewsText = numViewsText;
        this.parentVideoContainer = parentVideoContainer;
        this.premiumOverlay = premiumOverlay;
        this.descriptionText = descriptionText;
        this.descriptionChevron = descriptionChevron;
        this.chevronText = chevronText;
        this.inlineVideoTrackButton = inlineVideoTrackButton;
        this.summaryContainer = summaryContainer;
        this.summaryText = summaryText;
        this.summaryTextFree = summaryTextFree;
        this.summaryFreeContainer = summaryFreeContainer;
        this.summaryFullContainer = summaryFullContainer;
        this.tagsChipGroup = tagsChipGroup;
        this.infoText = infoText;
        this.youtubePlayerView = youtubePlayerView;
        this.videoLayout = videoLayout;
        this.videoThumbnail = videoThumbnail;
        this.playerView = playerView;
        this.rootLayout = rootLayout;
        // The lookups use the rootView parameter, so they search the same tree getRoot returns; if
        // either id is missing, construction throws a NullPointerException naming it and no
        // binding is returned.
        this.summaryLockedOverlay = RequiredViews.required(rootView, R.id.summary_locked_overlay);
        this.unlockButton = RequiredViews.required(rootView, R.id.unlock_button);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
