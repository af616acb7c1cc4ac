/*
 * Dispatches a click to one of two unrelated actions according to kind. On the lesson screen it
 * opens the premium upsell for the lesson at the activity's current index. For a playlist detail
 * adapter it forwards to the adapter listener's onEditClicked. The target is held as Object and
 * cast only when clicked.
 */
package app.course.click;

import android.view.View;

import app.content.UpsellDialog;

import com.bellevik.techcareergrowth.courses.CourseLessonActivity;
import com.bellevik.techcareergrowth.models.CourseLesson;
import com.bellevik.techcareergrowth.playlists.PlaylistDetailAdapter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SwitchClickListener implements android.view.View.OnClickListener {
    /**
     * kind 0 requires a CourseLessonActivity. Any other value requires a
     * PlaylistDetailAdapter. A mismatch throws ClassCastException on click.
     */
    public SwitchClickListener(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // 0: the lesson screen's premium upsell; otherwise the playlist adapter's listener.
        switch (this.kind) {
            case 0: {
                CourseLessonActivity lessonActivity = (CourseLessonActivity) this.target;
                UpsellDialog premiumDialog = lessonActivity.premiumDialog;
                // premiumDialog and courseLessons are read at click time; if either is still null,
                // UninitializedPropertyAccessException is thrown before the dialog opens.
                if (premiumDialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("premiumDialog");
                    throw null;
                }

                List<CourseLesson> courseLessons = lessonActivity.courseLessons;
                if (courseLessons == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("courseLessons");
                    throw null;
                }

                // This is the same call PremiumLessonClickListener makes, except that the lesson
                // is looked up by courseLessonIndex; an index outside the list throws
                // IndexOutOfBoundsException.
                UpsellDialog.show(
                    premiumDialog,
                    2131952137,
                    "course_lesson",
                    null,
                    courseLessons.get(lessonActivity.courseLessonIndex),
                    null,
                    null,
                    52
                );
                return;
            }
            default: {
                // The playlist branch needs no lesson state; it only relays the click to the
                // adapter's listener.
                PlaylistDetailAdapter adapter = (PlaylistDetailAdapter) this.target;
                adapter.listener.onEditClicked();
                return;
            }
        }
    }

    public final Object target;
    public final int kind;

}
