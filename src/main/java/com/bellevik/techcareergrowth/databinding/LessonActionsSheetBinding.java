/*
 * Carries the bottom sheet's LinearLayout root, its three action rows and two divider views as
 * final fields set once by the constructor, so the sheet handles its clicks and visibility through
 * one object.
 */
package com.bellevik.techcareergrowth.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Views of the course options bottom sheet (layout lesson_actions_sheet). The field names are the
 * sheet's: markCompleteButton opens the slides, markIncompleteButton downloads the course and
 * nextLessonButton marks the whole course complete. LessonActionsBottomSheet builds it itself.
 */
public final class LessonActionsSheetBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View markIncompleteDivider;
    public final LinearLayout markIncompleteButton;
    public final View markCompleteDivider;
    public final LinearLayout markCompleteButton;
    public final LinearLayout nextLessonButton;

    /**
     * Arguments are positional and the three rows and two dividers share their types, so swapping
     * two of them still compiles but wires a click to the wrong row; no argument is checked for
     * null.
     */
    public LessonActionsSheetBinding(LinearLayout rootView, View markIncompleteDivider,
            LinearLayout markIncompleteButton, View markCompleteDivider, LinearLayout markCompleteButton,
            LinearLayout nextLessonButton) {
        this.rootView = rootView;
        this.markIncompleteDivider = markIncompleteDivider;
        this.markIncompleteButton = markIncompleteButton;
        this.markCompleteDivider = markCompleteDivider;
        this.markCompleteButton = markCompleteButton;
        this.nextLessonButton = nextLessonButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
