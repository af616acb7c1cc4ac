package curriculum;

import app.lesson.player.LessonVideoFragment;

import android.view.View;

import com.bellevik.techcareergrowth.courses.curriculum.LessonActionsBottomSheet;
import com.bellevik.techcareergrowth.learning.LessonActivity;

import m0.o_2;

public final class NavigationClickListener implements View.OnClickListener {
    // Selects which action this listener runs and what type fragment has.
    public final int kind;
    public final o_2 fragment;

    public NavigationClickListener(int kind, o_2 fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // A nonzero kind needs a LessonVideoFragment hosted by a LessonActivity, and 0 needs a
        // LessonActionsBottomSheet. Any other type or host throws ClassCastException.
        if (this.kind != 0) {
            o_2 lessonFragment = (LessonVideoFragment) this.fragment;
            int defaultPosition = LessonVideoFragment.DEFAULT_POSITION;
            ((LessonActivity) lessonFragment.p1()).shareLessonLink(false);
        } else {
            LessonActionsBottomSheet bottomSheet = (LessonActionsBottomSheet) this.fragment;
            bottomSheet.listener.onMarkIncompleteClicked();
            bottomSheet.C1();
        }
    }
}
