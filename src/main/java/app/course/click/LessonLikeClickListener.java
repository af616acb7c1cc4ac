/*
 * Toggles the current user's like on the lesson shown by CourseLessonActivity, then animates the
 * like icon, refreshes the likes text and saves the new state in UserPrefs. The activity's lesson,
 * preferencesManager and binding fields are read at click time, and
 * UninitializedPropertyAccessException is thrown if any of them is still null.
 */
package app.course.click;

import android.view.View;

import com.joanzapata.iconify.widget.IconTextView;
import com.bellevik.techcareergrowth.courses.CourseLessonActivity;
import com.bellevik.techcareergrowth.models.Lesson;

import app.course.download.UserPrefs;
import com.bellevik.techcareergrowth.databinding.CourseLessonBinding;
import app.ui.LikeButtonAnimator;

import kotlin.jvm.internal.Intrinsics;

public final class LessonLikeClickListener implements android.view.View.OnClickListener {

    public LessonLikeClickListener(CourseLessonActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CourseLessonActivity activity = this.activity;
        Lesson lesson = activity.lesson;
        if (lesson == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lesson");
            throw null;
        }

        UserPrefs prefs = activity.preferencesManager;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferencesManager");
            throw null;
        }

        // The return value of toggleLike is taken as the new liked state, and that one value
        // drives both the icon animation and the saved preference, so the two agree.
        boolean liked = lesson.toggleLike(prefs.getUserId());
        CourseLessonBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        IconTextView likeIcon = binding.likeIcon;
        LikeButtonAnimator.animateLike(likeIcon, liked);
        activity.updateLikesText();
        // The activity fields are read again here, so the save uses whichever prefs and lesson the
        // activity holds after updateLikesText has run.
        prefs = activity.preferencesManager;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferencesManager");
            throw null;
        }

        lesson = activity.lesson;
        if (lesson == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lesson");
            throw null;
        }

        prefs.setLessonLiked(liked, lesson);
    }

    public final CourseLessonActivity activity;
}
