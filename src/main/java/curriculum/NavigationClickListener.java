/*
 * Handles clicks for one of two targets chosen by kind. It shares the current lesson's link
 * through the hosting lesson activity, or marks a lesson incomplete from the actions sheet and
 * then closes it.
 */
package curriculum;

import app.lesson.player.LessonVideoFragment;

import android.view.View;

import com.bellevik.techcareergrowth.courses.curriculum.LessonActionsBottomSheet;
import com.bellevik.techcareergrowth.learning.LessonActivity;

import androidx.fragment.app.Fragment;

public final class NavigationClickListener implements View.OnClickListener {
    // Selects which action this listener runs and what type fragment has.
    public final int kind;
    public final Fragment fragment;

    public NavigationClickListener(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Any nonzero kind takes this branch. The fragment must be a LessonVideoFragment attached
        // to a LessonActivity, or a cast or requireActivity throws.
        if (this.kind != 0) {
            Fragment lessonFragment = (LessonVideoFragment) this.fragment;
            ((LessonActivity) lessonFragment.requireActivity()).shareLessonLink(false);
        } else {
            LessonActionsBottomSheet bottomSheet = (LessonActionsBottomSheet) this.fragment;
            // The listener is notified before dismiss, while the sheet is still showing.
            bottomSheet.listener.onMarkIncompleteClicked();
            bottomSheet.dismiss();
        }
    }
}
