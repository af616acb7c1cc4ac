/*
 * Runs once for each course when that course's completion query succeeds. A non-empty result
 * attaches its first completion tracker to the course, and then a counter shared by every handler
 * of the same load is advanced. The call that brings the counter up to the list size publishes the
 * whole list to LessonStore.courses and tells every registered course listener. Listeners
 * therefore hear once per load, after the last counted reply.
 */
package app.learning;

import com.google.firebase.firestore.QuerySnapshot;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import com.bellevik.techcareergrowth.models.Course;
import com.bellevik.techcareergrowth.models.CourseCompletionTracker;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CourseCompletionHandler extends Lambda implements Function1 {

    public final Course course;

    /**
     * Shared with the other handlers and with the failure listener created for the same course
     * list; it counts the replies so far.
     */
    public final Ref.IntRef processedCount;

    public final List<Course> courses;

    public CourseCompletionHandler(Course course, Ref.IntRef processedCount, ArrayList courses) {
        super(1);
        this.course = course;
        this.processedCount = processedCount;
        this.courses = courses;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object result) {
        QuerySnapshot snapshot = (QuerySnapshot) result;
        if (!snapshot.isEmpty()) {
            CourseCompletionTracker completionTracker = (CourseCompletionTracker) CollectionsKt.first(snapshot.toObjects(CourseCompletionTracker.class));
            Intrinsics.checkNotNullExpressionValue(completionTracker, "completionTracker");
            this.course.setCompletionTracker(completionTracker);
        }

        // With three courses, the replies raise the count to 1, 2, then 3; only the third equals
        // the list size and publishes.
        int count = this.processedCount.element + 1;
        this.processedCount.element = count;
        if (count == this.courses.size()) {
            LessonStore.courses = this.courses;
            Iterator iter = LessonStore.courseListeners.iterator();
            while (iter.hasNext()) {
                LessonStore.CoursesListener listener = (LessonStore.CoursesListener) iter.next();
                listener.onCoursesLoaded();
            }
        }
        return Unit.INSTANCE;
    }
}
