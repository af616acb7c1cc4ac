package curriculum;

import app.content.UpsellDialog;
import app.lesson.player.LessonSummaryBinder;

import android.view.View;

import com.bellevik.techcareergrowth.courses.curriculum.LessonActionsBottomSheet;

public final class ActionClickListener implements View.OnClickListener {
    // Selects which action this listener runs and what type target has.
    public final int kind;
    public final Object target;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // A nonzero kind means target is a LessonSummaryBinder, and 0 means a
        // LessonActionsBottomSheet. A mismatched target throws ClassCastException on click.
        if (this.kind != 0) {
            LessonSummaryBinder lessonSummaryBinder = (LessonSummaryBinder) this.target;
            UpsellDialog upsellDialog = lessonSummaryBinder.premiumHelper;
            UpsellDialog.show(upsellDialog, 2131952139, "video", null, null, lessonSummaryBinder.lesson, null, 44);
        } else {
            LessonActionsBottomSheet bottomSheet = (LessonActionsBottomSheet) this.target;
            // The listener is told first, and the sheet is dismissed after it.
            bottomSheet.listener.onMarkCompleteClicked();
            bottomSheet.dismiss();
        }
    }
}
