/*
 * Handles the snapshot of all courses. Each course is indexed by id in LessonStore.coursesById and
 * gets its own server query on the completion collection, for that course and the current user.
 * Every query's success handler and failure listener share one counter and the same course list,
 * so the list is published once the replies have been counted. With an empty snapshot no query
 * starts, so nothing here publishes courses.
 */
package app.learning;

import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;

import kotlin.Unit;

import com.google.android.gms.tasks.Task;
import com.bellevik.techcareergrowth.models.Course;

import app.course.download.UserPrefs;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Iterator;

public final class CoursesLoadHandler extends Lambda implements Function1 {

    public static final CoursesLoadHandler INSTANCE = new CoursesLoadHandler(1);

    @Override
    public final Object invoke(Object result) {
        QuerySnapshot snapshot = (QuerySnapshot) result;
        ArrayList courses = (ArrayList) snapshot.toObjects(Course.class);
        // One counter per snapshot, shared by the handlers of every course in it.
        Ref.IntRef count = new Ref.IntRef();
        Iterator iter = courses.iterator();
        while (iter.hasNext()) {
            Course course = (Course) iter.next();
            // A repeated id replaces the earlier course in the map.
            LessonStore.coursesById.put(course.getId(), course);
            String id = course.getId();
            Query query = LessonStore.courseCompletionCollection.whereEqualTo("courseId", id);
            UserPrefs prefs = LessonStore.preferencesManager;
            // The user id comes from preferencesManager, which must be set before courses load;
            // otherwise this throws.
            if (prefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("preferencesManager");
                throw null;
            }
            Task task = query.whereEqualTo("userId", prefs.getUserId()).get(Source.SERVER);
            CourseCompletionHandler handler = new CourseCompletionHandler(course, count, courses);
            task.addOnSuccessListener(new PlaylistSuccessListener(handler, 0))
                .addOnFailureListener(new CourseFailureListener(count, courses));
        }
        return Unit.INSTANCE;
    }

    public CoursesLoadHandler(int arity) {
        super(arity);
    }
}
