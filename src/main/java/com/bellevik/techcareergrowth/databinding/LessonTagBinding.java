/*
 * Holds the lesson-tag page's FrameLayout root, its lesson list and its loading progress bar as
 * final fields set once by the constructor.
 */
package com.bellevik.techcareergrowth.databinding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of a lesson tag's page (layout activity_lesson_tag): the list of the tag's lessons and the
 * progress bar shown while they load. LessonTagPageActivity looks the views up itself.
 */
public final class LessonTagBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;

    /**
     * The caller supplies every view; none is checked, so a null argument leaves a null field.
     */
    public LessonTagBinding(FrameLayout rootView, RecyclerView recyclerView, ProgressBar progressBar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
