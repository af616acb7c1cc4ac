/*
 * Handles clicks for one of three targets chosen by kind. It advances to the next lesson from the
 * actions sheet, toggles the current lesson's like in the video fragment, or forwards a profile
 * tap to the adapter's listener.
 */
package curriculum;

import com.bellevik.techcareergrowth.databinding.LessonVideoBinding;

import app.home3.ProfileListAdapter;
import app.lesson.player.LessonVideoFragment;
import app.course.download.UserPrefs;
import app.ui.LikeButtonAnimator;

import android.view.View;

import com.joanzapata.iconify.widget.IconTextView;
import com.bellevik.techcareergrowth.courses.curriculum.LessonActionsBottomSheet;
import com.bellevik.techcareergrowth.models.Lesson;

public final class CourseClickListener implements View.OnClickListener {
    // Selects which action this listener runs and what type target has.
    public final int kind;
    public final Object target;

    public CourseClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // For kind 0, target is a LessonActionsBottomSheet. For 1 it is a LessonVideoFragment, and
        // for any other value a ProfileListAdapter. A mismatched target throws ClassCastException on
        // click.
        if (this.kind == 0) {
            LessonActionsBottomSheet bottomSheet = (LessonActionsBottomSheet) this.target;
            bottomSheet.listener.onNextLessonClicked();
            // The listener is told before the sheet is dismissed, as in the other bottom-sheet
            // actions.
            bottomSheet.dismiss();
        } else if (this.kind == 1) {
            LessonVideoFragment fragment = (LessonVideoFragment) this.target;
            Lesson lesson = fragment.lesson;
            UserPrefs preferencesManager = fragment.preferencesManager;
            // The boolean from toggleLike drives the icon animation, the likes text refresh and
            // the stored preference, so all three reflect the same new state.
            boolean liked = lesson.toggleLike(preferencesManager.getUserId());
            LessonVideoBinding binding = fragment.binding;
            IconTextView likeIcon = binding.icLike;
            LikeButtonAnimator.animateLike(likeIcon, liked);
            fragment.updateLikesText();
            // The preference is written last, after the on-screen state has already changed.
            fragment.preferencesManager.setLessonLiked(liked, fragment.lesson);
        } else {
            ProfileListAdapter adapter = (ProfileListAdapter) this.target;
            adapter.listener.onProfileClicked();
        }
    }
}
