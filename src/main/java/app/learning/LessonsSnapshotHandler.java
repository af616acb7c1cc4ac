/*
 * Completes a full lesson fetch. Documents are parsed with the same type, internal-lesson,
 * completion, tag-order and watch-progress rules as LessonStore.parseLessons. The result replaces
 * allLessons in the default order, and lessonsById is rebuilt from it. Each listener waiting in
 * lessonsListeners is then called once and removed, so a listener registered by loadLessons hears
 * about exactly one completed fetch.
 */
package app.learning;

import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import com.bellevik.techcareergrowth.models.Lesson;

import app.sorting.Sorts;

import app.course.download.UserPrefs;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class LessonsSnapshotHandler extends Lambda
    implements Function1 {

    public static final LessonsSnapshotHandler INSTANCE = new LessonsSnapshotHandler(1);

    @Override
    public final Object invoke(Object result) {
        QuerySnapshot snapshot = (QuerySnapshot) result;

        ArrayList lessons = new ArrayList();
        Iterator it = snapshot.iterator();
        while (it.hasNext()) {
            QueryDocumentSnapshot doc = (QueryDocumentSnapshot) it.next();
            Object parsed = doc.toObject(Lesson.class);
            Intrinsics.checkNotNullExpressionValue(parsed, "document.toObject(Lesson::class.java)");
            Lesson lesson = (Lesson) parsed;
            // Unsupported lesson types are skipped before any preference lookup.
            if (!LessonStore.lessonTypes.contains(lesson.getType()))
                continue;
            // Internal lessons are kept only for employees.
            if (lesson.isInternal) {
                UserPrefs prefs = LessonStore.preferencesManager;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preferencesManager");
                    throw null;
                }
                if (!prefs.isEmployee()) continue;
            }
            UserPrefs prefs = LessonStore.preferencesManager;
            if (prefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("preferencesManager");
                throw null;
            }
            lesson.setCompleted(prefs.isLessonCompleted(lesson));
            Iterable tags = lesson.getTags();
            lesson.setTags(
                CollectionsKt.sortedWith(tags, new StringLengthComparator()));
            UserPrefs progressPrefs = LessonStore.preferencesManager;
            if (progressPrefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("preferencesManager");
                throw null;
            }
            // Watch progress is looked up by the lesson's firebase id.
            lesson.setWatchProgressMs(progressPrefs.getWatchProgressMs(lesson.getFirebaseId()));
            lessons.add(lesson);
        }

        // allLessons is replaced by a new mutable list in the default order, so earlier
        // references keep the old list.
        LessonStore.allLessons = CollectionsKt.toMutableList((Collection) CollectionsKt.sortedWith((Iterable) lessons, (Comparator) Sorts.DEFAULT));
        // Cleared first so that lessons absent from the new fetch no longer resolve. A repeated
        // firebase id keeps the lesson that comes later in the sorted list.
        LessonStore.lessonsById.clear();
        List all = LessonStore.allLessons;
        Intrinsics.checkNotNull(all);
        Iterator lessonIt = all.iterator();
        while (lessonIt.hasNext()) {
            Lesson lesson = (Lesson) lessonIt.next();
            LessonStore.lessonsById.put(lesson.getFirebaseId(), lesson);
        }
        // Iterating the copy-on-write set works on a snapshot, so removing the current listener is
        // allowed; a listener added during the loop waits for the next fetch.
        Iterator listenerIt = LessonStore.lessonsListeners.iterator();
        while (listenerIt.hasNext()) {
            LessonStore.LessonsReadyListener listener = (LessonStore.LessonsReadyListener) listenerIt.next();
            listener.onLessonsReady();
            LessonStore.lessonsListeners.remove(listener);
        }

        return Unit.INSTANCE;
    }

    public LessonsSnapshotHandler(int arity) {
        super(arity);
    }
}
