/*
 * Keeps a lesson's completed state in step with the course_completion collection in Firestore and
 * restyles the lesson row whenever its checkbox changes. Checking a lesson creates a completion
 * document when the course has no tracker id yet; otherwise it adds the lesson id to the existing
 * document's list. Unchecking removes the id, but only when a tracker exists. In the update paths
 * the in-memory Course is changed through toggleLessonCompletion before the write is sent, and the
 * write's result is not awaited. The status text and checkbox tint are updated afterwards on every
 * call.
 */
package app.course.click;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.course.download.UserPrefs;
import app.firestore.FirestoreProvider;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.bellevik.techcareergrowth.databinding.CourseLessonBinding;
import com.bellevik.techcareergrowth.models.Course;
import com.bellevik.techcareergrowth.models.CourseCompletionTracker;
import com.bellevik.techcareergrowth.models.CourseLesson;

import java.util.Arrays;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class LessonCompletionCheckListener implements CompoundButton.OnCheckedChangeListener {

    public LessonCompletionCheckListener(UserPrefs preferencesManager, Course course, CourseLesson courseLesson, CourseLessonBinding binding) {
        super();
        this.preferencesManager = preferencesManager;
        this.course = course;
        this.courseLesson = courseLesson;
        this.binding = binding;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            CollectionReference completions = FirestoreProvider.getFirestore().collection("course_completion");
            // Timestamps are stored in whole seconds; for example, 12,345 ms becomes 12.
            long now = System.currentTimeMillis() / 1000L;
            // A blank tracker id means the course holds no completion document id yet, so a
            // document must be created rather than updated.
            if (StringsKt.isBlank(course.getCompletionTracker().getId())) {
                // document() with no path generates a new id locally, so the id is known and can
                // be stored in the tracker before the write is sent.
                DocumentReference newCompletionDoc = completions.document();
                String id = newCompletionDoc.getId();
                // The new tracker starts with only this lesson in its completed list, and its two
                // timestamps are both set to now.
                CourseCompletionTracker courseCompletionTracker = new CourseCompletionTracker(id,
                    course.getId(),
                    preferencesManager.getUserId(),
                    CollectionsKt.mutableListOf(new String[]{courseLesson.getId()}),
                    now,
                    now
                );
                newCompletionDoc.set(courseCompletionTracker);
                // Storing the tracker on the course makes the next check or uncheck take an update
                // branch against this document.
                course.setCompletionTracker(courseCompletionTracker);
            } else {
                course.toggleLessonCompletion(courseLesson);
                // arrayUnion adds the id only if it is absent, so checking the same lesson again
                // does not duplicate it in the stored list.
                completions
                    .document(course.getCompletionTracker().getId())
                    .update(
                        MapsKt.mapOf(
                            new Pair[]{
                                new Pair<String, FieldValue>(
                                    "completedCourseLessonIds",
                                    FieldValue.arrayUnion(new Object[]{courseLesson.getId()})
                                ),
                                new Pair<String, Long>("lastUpdatedAt", now)
                            }
                        )
                    );
            }
        } else if (!StringsKt.isBlank(course.getCompletionTracker().getId())) {
            // Reached only when a tracker id exists; with none, unchecking changes nothing in the
            // model or Firestore, and only the styling below runs.
            course.toggleLessonCompletion(courseLesson);
            // arrayRemove drops every copy of the lesson id from the stored list and refreshes
            // lastUpdatedAt in the same update.
            FirestoreProvider
                .getFirestore()
                .collection("course_completion").document(course.getCompletionTracker().getId())
                .update(
                    MapsKt.mapOf(
                        new Pair[]{
                            new Pair<String, FieldValue>(
                                "completedCourseLessonIds",
                                FieldValue.arrayRemove(new Object[]{ courseLesson.getId() })
                            ),
                            new Pair<String, Long>("lastUpdatedAt", System.currentTimeMillis() / 1000L)
                        }
                    )
                );
        }

        // The status text fades from transparent to opaque over 500 ms.
        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(500L);
        TextView statusText = binding.statusText;
        statusText.setAnimation(fadeIn);
        Context context = binding.getRoot().getContext();
        int colorRes;
        int textRes;
        CompoundButton checkBox;
        // The two branches differ only in the color and text resources they pick; the chosen color
        // is used both for the checkbox tint and for the status text.
        if (isChecked) {
            colorRes = 2131099777;
            checkBox = binding.checkBox;
            checkBox.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context, 2131099777)));
            textRes = 2131951708;
        } else {
            colorRes = 2131100473;
            checkBox = binding.checkBox;
            checkBox.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context, 2131100473)));
            textRes = 2131951904;
        }

        statusText.setText(textRes);
        int color = ContextCompat.getColor(context, colorRes);
        statusText.setTextColor(color);
    }

    public final UserPrefs preferencesManager;
    public final Course course;
    public final CourseLesson courseLesson;
    public final CourseLessonBinding binding;
}
